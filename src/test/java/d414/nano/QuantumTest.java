/*
 * Tests the Quantum robot in two ways: a direct check of its static wall-force calculation at the
 * centre and near each edge of a 1000-wide field, and a full three-robot melee through the
 * Robocode engine whose combined results must show some bullet damage.
 */
package d414.nano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

import robocode.BattleResults;
import robocode.control.BattleSpecification;
import robocode.control.BattlefieldSpecification;
import robocode.control.RobocodeEngine;
import robocode.control.events.BattleAdaptor;
import robocode.control.events.BattleCompletedEvent;

public class QuantumTest {
    @Test
    public void wallForcePushesAwayFromTheNearerEdge() {
        // At 500, the midpoint of 1000, the force must be zero within 1e-12, while 50 and 950
        // check that the sign points back toward the centre.
        assertEquals(0, Quantum.calcWallForce(500), 1e-12);
        assertTrue(Quantum.calcWallForce(50) > 0);
        assertTrue(Quantum.calcWallForce(950) < 0);
    }

    @Test
    public void meleeDealsBulletDamage() {
        // A one-element array lets the anonymous listener store the results, since a captured
        // local must stay effectively final.
        final BattleResults[][] results = new BattleResults[1][];
        RobocodeEngine engine = new RobocodeEngine(new File("target"));
        engine.addBattleListener(new BattleAdaptor() {
            public void onBattleCompleted(BattleCompletedEvent event) {
                results[0] = event.getIndexedResults();
            }
        });
        // Loaded from target/classes (-DROBOTPATH), as the start loads it
        BattleSpecification battle = new BattleSpecification(3, new BattlefieldSpecification(1000, 1000),
                engine.getLocalRepository("d414.nano.Quantum*,d414.nano.Quantum*,d414.nano.Quantum*"));
        // Passing true blocks until the battle ends, so results[0] is set before the asserts read
        // it.
        engine.runBattle(battle, true);
        engine.close();

        // The three robot names in the spec give one result per robot.
        assertEquals(3, results[0].length);
        double damage = 0;
        for (BattleResults result : results[0]) {
            damage += result.getBulletDamage();
        }
        // No damage means the robot no longer scans, aims or fires
        assertTrue(damage > 0);
    }
}
