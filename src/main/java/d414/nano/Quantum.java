/*
 * Steers the robot away from each scanned enemy with a repulsion that decays over scans, plus a
 * push away from the walls, and aims and fires at the nearest enemy. The force totals and the
 * target are static, so they persist across rounds. A robot death resets only the target distance,
 * so the next scan picks a new target.
 */
package d414.nano;

import robocode.AdvancedRobot;
import robocode.RobotDeathEvent;
import robocode.ScannedRobotEvent;
import robocode.util.Utils;

public class Quantum extends AdvancedRobot {
    static String targetName;
    static double targetDistance;
    static double xForce;
    static double yForce;

    public void run() {
        targetDistance = Double.POSITIVE_INFINITY;
        setTurnRadarRight(Double.POSITIVE_INFINITY);
    }

    public void onRobotDeath(RobotDeathEvent event) {
        targetDistance = Double.POSITIVE_INFINITY;
    }

    public void onScannedRobot(ScannedRobotEvent event) {
        setAdjustGunForRobotTurn(true);

        double enemyHeading = event.getHeadingRadians();
        double myHeading = getHeadingRadians();
        double absBearing = myHeading + event.getBearingRadians();

        // Lead the bearing by the enemy's lateral velocity, damped with distance
        double distance = event.getDistance();
        double lateralFactor = Math.sin(enemyHeading - absBearing);
        absBearing += event.getVelocity() * lateralFactor / (10 + Math.pow(1.008, distance));

        // Decaying repulsion from the enemy; wall repulsion is added on top without being accumulated
        xForce *= 0.83;
        xForce -= Math.sin(absBearing) / distance;

        yForce *= 0.83;
        yForce -= Math.cos(absBearing) / distance;

        setTurnLeftRadians(Utils.normalRelativeAngle(myHeading
                - Math.atan2(xForce + calcWallForce(getX()), yForce + calcWallForce(getY()))));
        // When little turning remains this is negative, so the robot drives ahead up to 160, and
        // with 180 degrees remaining it backs up 20.
        setBack(Math.abs(getTurnRemaining()) - 160);

        String name = event.getName();
        if (name == targetName || distance < targetDistance) {
            targetName = name;
            targetDistance = distance;
            // While gun heat is below 0.9 the factor is negative, which reverses the radar's
            // remaining turn.
            setTurnRadarRight((getGunHeat() - 0.9) * getRadarTurnRemaining());

            double gunOffset = Utils.normalRelativeAngle(getGunHeadingRadians() - absBearing);
            setTurnGunLeftRadians(gunOffset);

            if (Math.abs(gunOffset) < 18 / distance) {
                // At distance 400 with energy 100, power is 3.6 - 0.5 = 3.1.
                setFire(3.6 - distance / 8 / getEnergy());
            }
        }
    }

    public static double calcWallForce(double position) {
        // Positive near 0 and negative near 1000, so both walls push the robot inward.
        return 1 / position - 1 / (1000 - position);
    }
}
