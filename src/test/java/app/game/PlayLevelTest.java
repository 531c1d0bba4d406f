/*
 * Robolectric tests that play level one (or level two) through LevelPlay and Player: they start
 * play, touch screen points to aim or rotate, shoot items, and idle the game clock. After each
 * step they read the level's state, mostly by reflection: its phase, holders and runs, the aimer's
 * queue, its children, the progress bar and the HUD. The fields play, player and level are set at
 * the start of each test, by enterLevelOne or directly, and the helpers at the end read through
 * them. Helpers flatten the primary chain, measure how far its head moves, bring a colour to the
 * queue's front and compute an aim point that leads moving marbles.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import app.effect.PathTrailEffect;
import app.game2.LevelScreen;
import app.items.*;
import app.map.MapBackground;
import app.map.MapData;
import app.scene.CardScatterLayer;
import app.scene.LogoSprite;
import app.scene.PopInLayer;
import app.scene.ProgressBar;
import app.scene.ShadowSprite;
import entity.Actor;
import path.Path;
import path.Tile;
import testing.LevelPlay;
import testing.Player;

@RunWith(RobolectricTestRunner.class)
public class PlayLevelTest {

    /**
     * JUnit makes a new instance for each test, so these are always set by the running test before
     * any helper reads them.
     */
    private LevelPlay play;
    private Player player;
    private Level level;

    @Test
    public void pathTrailsRunAlongTheTrackThenPlayBegins() {
        enterLevelOne();
        assertEquals(0, level.phase);
        PathTrailEffect trail = (PathTrailEffect) only(PathTrailEffect.class);
        Path track = map().tileset.getPath(0);
        // After one second the trail has reached a point strictly inside the path, and play has
        // not begun; two more seconds end the trails and move the level to phase 1.
        player.idle(1);
        int reached = ReflectionHelpers.getField(trail, "pathIndex");
        assertTrue(reached > 0 && reached < track.size() - 1);
        assertEquals(0, level.phase);
        player.idle(2);
        assertEquals(1, level.phase);
        assertTrue(children(PathTrailEffect.class).isEmpty());
    }

    @Test
    public void theChainEntersAtTheTrackStartAndRollsAlongItAtTheMapSpeed() {
        enterLevelOne();
        play.startPlay();
        BallHolder holder = level.primaryHolder;
        assertEquals(map().track1.count, holder.getCount());
        assertEquals(holder.getCount(), (int) ReflectionHelpers.getField(level, "totalTargets"));
        Path track = map().tileset.getPath(0);
        Marble first = chain().getFirst();
        int entered = first.getTile().index;
        // Marbles enter within the first 8 points of the path.
        assertTrue(entered < 8);
        player.idle(5);
        // One marble width (32 points of the track file) per second at TrackSpeed 1.
        assertEquals(map().trackSpeed * 32 * 5, first.getTile().index - entered, 2);
        // A marble's horizontal centre sits on its tile's x.
        assertEquals(first.getTile().x, first.getX() + first.getWidth() / 2, 0.01);
        int[] weights = ReflectionHelpers.getField(map(), "colorWeights");
        Marble previous = null;
        // Each marble's tile is the path's own point object at its index, its colour has a nonzero
        // weight in colorWeights, and neighbours are exactly 32 points apart.
        for (Marble marble : chain()) {
            assertSame(track.getPoint(marble.getTile().index), marble.getTile());
            assertTrue(weights[marble.getType()] > 0);
            if (previous != null)
                assertEquals(32, marble.getTile().index - previous.getTile().index);
            previous = marble;
        }
        // Nothing has been removed yet, so the bar is empty.
        assertEquals(0, progressBar().getWidth(), 0);
    }

    @Test
    public void aMapWithASecondTrackRollsAChainOnEachTrack() {
        player = Player.launch();
        // Level 1 passed, as its result saves it, unlocks level 2, the map with two tracks.
        player.app.getLoader().insertScore(1, 500, 500, 1);
        // Quitting and relaunching makes the new session read the saved score, so level 2 can be
        // entered.
        player.quit();
        play = LevelPlay.enterLevel(Player.launch(), 1);
        player = play.player;
        level = play.level;
        play.startPlay();
        player.idle(2);
        BallHolder second = level.secondaryHolder;
        assertEquals(map().track2.count, second.getCount());
        assertEquals(map().track1.count + map().track2.count, (int) ReflectionHelpers.getField(level, "totalTargets"));
        Path track = map().tileset.getPath(1);
        // The rearmost marble of the second holder's first run lies on path 1, not on path 0.
        Marble rear = (Marble) ((TopBanner) second.banners.get(0)).marbles.getFirst();
        assertSame(track.getPoint(rear.getTile().index), rear.getTile());
    }

    @Test
    public void touchesFireTheQueuedBallTowardThemAndRotateTheQueue() {
        enterLevelOne();
        play.startPlay();
        // One marble is on the board, so every queued ball takes its colour.
        assertEquals(1, chain().size());
        for (Marble ball : queue())
            assertEquals(chain().getFirst().getType(), ball.getType());

        Marble[] before = queue().clone();
        // A touch on the aimer's own point rotates the queue by one: the front ball goes to the
        // back and the others move up.
        play.shootAt(startX(), startY());
        assertSame(before[1], queue()[0]);
        assertSame(before[2], queue()[1]);
        assertSame(before[0], queue()[2]);

        Marble shot = queue()[0];
        play.shootAt(startX() - 140, startY() - 300);
        assertTrue(level.balls.contains(shot));
        // Worked: atan2(-300, -140) is about -115.0°, +360 gives 245.0°, and the aimer's rotation
        // is (245.0 + 90) % 360 = 335.0°.
        double angle = Math.toDegrees(Math.atan2(-300, -140)) + 360;
        assertEquals((angle + 90) % 360, level.aimer.getRotation(), 0.01);
        float x = shot.getX();
        float y = shot.getY();
        player.idle(0.2);
        // After 0.2 s the shot's dy/dx is about 2.14, the aim line's slope, and it has moved up
        // the screen.
        assertEquals(-300.0 / -140.0, (shot.getY() - y) / (shot.getX() - x), 0.01);
        assertTrue(shot.getY() < y);
    }

    @Test
    public void aShotJoinsTheChainAndThreeOfAColourGoWithPointsAndCombos() {
        enterLevelOne();
        // Seeding before startPlay makes the chain's colours repeat from run to run; the "20022"
        // search below depends on this seed.
        map().random.setSeed(39);
        play.startPlay();
        player.idle(8);

        // A shot that leaves the board is dropped.
        int total = ReflectionHelpers.getField(level, "totalTargets");
        // Aiming 80 points below the start sends the shot off the board.
        play.shootAt(startX(), startY() + 80);
        player.idle(0.5);
        assertTrue(level.balls.isEmpty());
        assertEquals(total, (int) ReflectionHelpers.getField(level, "totalTargets"));

        // Seed 39 lays out "2 0 0 2 2" near the chain's head: a 0 shot into the pair removes three,
        // and the 2s either side then roll together and go as a combo.
        List<Marble> marbles = chain();
        int at = -1;
        // Finds the first five-marble window coloured 2,0,0,2,2; a and b are its two 0s.
        for (int i = 0; i + 4 < marbles.size() && at < 0; i++)
            if (colours(marbles.subList(i, i + 5)).equals("20022"))
                at = i;
        assertTrue(at >= 0);
        Marble a = marbles.get(at + 1);
        Marble b = marbles.get(at + 2);
        load(0);
        int score = GameScreen.instance.getScore();
        Marble shot = queue()[0];
        shootBetween(a, b);
        player.idle(1);
        assertEquals(total + 1, (int) ReflectionHelpers.getField(level, "totalTargets"));
        // A shot that joins the chain counts as one more target, and after the removal it belongs
        // to no holder.
        assertEquals(null, shot.getOwner());
        assertFalse(chain().contains(a) || chain().contains(b));
        player.idle(2);
        // 3 + 3 marbles at 10 points each, and the first combo tier's 200.
        assertEquals(score + 60 + 200, GameScreen.instance.getScore());
        ShadowSprite[] slots = ReflectionHelpers.getField(level, "slots");
        // Slot 0's shadow sprite is on the level once the combo scores.
        assertTrue(children(ShadowSprite.class).contains(slots[0]));
        int barWidth = ReflectionHelpers.getField(progressBar(), "barWidth");
        // The bar's width is the cleared share of barWidth: six of total + 1 targets, so with
        // barWidth 300 and 60 targets it would be 30.
        assertEquals((int) (barWidth * 6f / (total + 1)), progressBar().getWidth(), 1);

        // The gap closes: the chain is one run again and the combo is recorded.
        player.idle(8);
        assertEquals(1, level.primaryHolder.banners.size());
        // The closed gap leaves one run, and GameStats' static bestCombo holds 1.
        assertEquals(1, (int) ReflectionHelpers.getStaticField(shop.GameStats.class, "bestCombo"));
    }

    @Test
    public void aShotItemTakesEffectAfterItsAnimation() {
        enterLevelOne();
        play.startPlay();
        // Twelve seconds bring enough of the chain onto the board for the items below to find
        // targets.
        player.idle(12);

        play.shootItem(FreezeItem.class);
        // After FreezeItem, every queued ball has type 5.
        for (Marble ball : queue())
            assertEquals(5, ball.getType());
        play.shootItem(ReshuffleItem.class);
        assertTrue(queue()[0] instanceof SpinnerScene);

        play.shootItem(SwapItem.class);
        // Half speed for five seconds.
        assertEquals(16 * 2, advance(2), 2);
        player.idle(3.5);
        assertEquals(32 * 2, advance(2), 2);

        // Halted, then rolling again after five seconds (EndLevelTask).
        play.shootItem(ClearItem.class);
        assertEquals(0, advance(2), 0);
        // The five-second wait ends without ending the level, and the chain rolls 32 points a
        // second again.
        player.idle(3.5);
        assertFalse(level.ended);
        assertEquals(32, advance(1), 2);

        // Rolling back, then forward again after five seconds (FailLevelTask).
        play.shootItem(RotateItem.class);
        // A negative advance means the head is moving backwards.
        assertTrue(advance(2) < 0);
        player.idle(3.5);
        assertFalse(level.ended);
        assertEquals(32, advance(1), 2);

        int coins = GameScreen.instance.getHud().coinLabel.score;
        // Sparks fly to the HUD's coin panel and each credits one coin.
        play.shootItem(RandomItem.class);
        player.idle(4);
        // The spark bonus is 3 to 5 coins, and the coin label grows by exactly that once the
        // sparks are gone.
        assertTrue(level.bonus >= 3 && level.bonus <= 5);
        assertTrue(children(LogoSprite.class).isEmpty());
        assertEquals(coins + level.bonus, GameScreen.instance.getHud().coinLabel.score);

        // Cards clear at least six marbles; firing is blocked until they are done.
        List<Marble> before = chain();
        play.shootItem(HintItem.class);
        assertTrue(level.collecting);
        only(CardScatterLayer.class);
        player.idle(3);
        assertFalse(level.collecting);
        assertTrue(children(CardScatterLayer.class).isEmpty());
        // What is left in before are the marbles the cards removed.
        before.removeAll(chain());
        assertTrue(before.size() >= 6);

        // The pop-in takes every marble in plain sight, up to 20.
        before = chain();
        play.shootItem(FlipItem.class);
        assertTrue(level.spawning);
        only(PopInLayer.class);
        player.idle(3);
        assertFalse(level.spawning);
        assertTrue(children(PopInLayer.class).isEmpty());
        // No marble that was on the board before the pop-in is still in the chain.
        before.retainAll(chain());
        assertTrue(before.isEmpty());
        // The level is still in play after both effects.
        assertEquals(1, level.phase);
    }

    @Test
    public void itemsThatFindNoMarbleInSightLeaveFiringFree() {
        enterLevelOne();
        play.startPlay();
        // Rolling back takes the lone marble off the track's start, so no marble is in sight.
        play.shootItem(RotateItem.class);
        player.idle(1);
        // The roll-back leaves no marble on the primary track.
        assertTrue(chain().isEmpty());
        play.shootItem(HintItem.class);
        // With nothing to target, neither item sets the flag that blocks firing, and neither adds
        // its layer.
        assertFalse(level.collecting);
        play.shootItem(FlipItem.class);
        assertFalse(level.spawning);
        assertTrue(children(CardScatterLayer.class).isEmpty() && children(PopInLayer.class).isEmpty());
    }

    @Test
    public void aDeviceWithOtherDigitsStillFindsTheLevelsFiles() {
        Locale device = Locale.getDefault();
        // The default locale is restored in the finally block, so later tests in the same JVM run
        // with the device's own locale.
        Locale.setDefault(new Locale("fa"));
        try {
            enterLevelOne();
            assertTrue(LevelScreen.current.isShown());
            // A path texture with a nonzero width shows that the level's map files were found and
            // loaded.
            assertTrue(ReflectionHelpers.<MapBackground>getField(level, "mapBackground").pathTexture.getWidth() > 0);
        } finally {
            Locale.setDefault(device);
        }
    }

    @Test
    public void theHudPipsLightAsTheScorePassesTheStarThresholds() {
        enterLevelOne();
        play.startPlay();
        player.idle(12);
        HudPanel hud = GameScreen.instance.getHud();
        assertEquals(map().starScoreOne, hud.thresholds[0]);
        assertEquals(map().starScoreThree, hud.thresholds[2]);
        // Sound 6's play count is taken before the pop-in; each threshold passed adds one play.
        int sounds = soundsPlayed(6);
        // The pop-in clears at least 11 marbles for 10, 20, 30, ... points: past all three.
        play.shootItem(FlipItem.class);
        player.idle(2);
        assertTrue(GameScreen.instance.getScore() >= map().starScoreThree);
        assertEquals(3, hud.stage);
        for (int i = 0; i < 3; i++)
            assertEquals(0, hud.pips[i].getCurrentTileIndex());
        assertEquals(sounds + 3, soundsPlayed(6));
    }

    @Test
    public void clearingTheChainsPassesTheLevel() {
        enterLevelOne();
        play.startPlay();
        play.clearChains();
        // Phase 4 comes at once after the chains are cleared, and phase 5 after 1.5 s, when the
        // level-passed scene shows instead of game over.
        assertEquals(4, level.phase);
        player.idle(1.5);
        assertEquals(5, level.phase);
        assertTrue(ReflectionHelpers.<game.level.BaseScene>getField(LevelScreen.current, "levelScene").shown);
        assertFalse(ReflectionHelpers.<game.level.BaseScene>getField(LevelScreen.current, "gameOverScene").shown);
    }

    @Test
    public void fiveMarblesThroughFailTheLevel() {
        enterLevelOne();
        play.startPlay();
        play.letMarblesThrough();
        // Five marbles sunk or sinking: everything left rushes to the end.
        assertEquals(2, level.phase);
        assertTrue((int) ReflectionHelpers.getField(level, "collected") + level.primaryHolder.getSinkingCount() >= 5);
        player.idle(5);
        assertEquals(3, level.phase);
        assertTrue(level.primaryHolder.isExhausted());
        assertTrue(ReflectionHelpers.<game.level.BaseScene>getField(LevelScreen.current, "gameOverScene").shown);
        assertFalse(ReflectionHelpers.<game.level.BaseScene>getField(LevelScreen.current, "levelScene").shown);
    }

    // ---- helpers ----

    /** Points the chain's head moves in the given seconds. */
    private int advance(double seconds) {
        // The chain lists the rearmost marble first, so its last marble is the head; the result is
        // negative while the chain rolls back.
        Marble head = chain().getLast();
        int from = head.getTile().index;
        player.idle(seconds);
        return head.getTile().index - from;
    }

    private int soundsPlayed(int id) {
        Object effects = shop.SoundEffects.instance;
        audio.SoundManager manager = ReflectionHelpers.getField(effects, "soundManager");
        // Maps the sound id to the handle SoundEffects got from the sound manager, then asks the
        // manager how often that handle was played.
        return manager.getPlayCount(ReflectionHelpers.<android.util.SparseIntArray>getField(effects, "sounds").get(id));
    }

    private void enterLevelOne() {
        play = LevelPlay.enterLevelOne();
        player = play.player;
        level = play.level;
    }

    private MapData map() {
        return play.map();
    }

    private float startX() {
        return play.startX();
    }

    private float startY() {
        return play.startY();
    }

    private Marble[] queue() {
        return ReflectionHelpers.getField(level.aimer, "balls");
    }

    /** The marbles of the primary track, rearmost first. */
    private java.util.LinkedList<Marble> chain() {
        // Joins the primary holder's runs in order into a new list, so callers can removeAll or
        // retainAll on it without touching the level.
        java.util.LinkedList<Marble> all = new java.util.LinkedList<Marble>();
        for (Object banner : level.primaryHolder.banners)
            for (Object marble : ((TopBanner) banner).marbles)
                all.add((Marble) marble);
        return all;
    }

    private static String colours(List<Marble> marbles) {
        // Joins the colour types with no separator, e.g. types 2, 0, 0, 2, 2 give "20022".
        StringBuilder text = new StringBuilder();
        for (Marble marble : marbles)
            text.append(marble.getType());
        return text.toString();
    }

    private ProgressBar progressBar() {
        return ReflectionHelpers.getField(level, "progressBar");
    }

    private List<Actor> children(Class<?> type) {
        List<Actor> found = new ArrayList<Actor>();
        // Keeps the level's children of the given type, in their order.
        for (Actor child : ReflectionHelpers.<List<Actor>>getField(level, "children"))
            if (type.isInstance(child))
                found.add(child);
        return found;
    }

    private Actor only(Class<?> type) {
        List<Actor> found = children(type);
        assertEquals(1, found.size());
        return found.get(0);
    }

    /** Brings a ball of the colour to the front of the queue: rotates it there, or fires balls away. */
    private void load(int colour) {
        // Up to 40 tries: if the colour is second or third in the queue, a touch on the start
        // point rotates it forward; otherwise a ball is fired off the board so the queue refills.
        for (int i = 0; i < 40 && queue()[0].getType() != colour; i++) {
            if (queue()[1].getType() == colour || queue()[2].getType() == colour)
                play.shootAt(startX(), startY());
            else
                play.shootAt(startX(), startY() + 80);
        }
        assertEquals(colour, queue()[0].getType());
    }

    /** Fires at the middle of two neighbouring marbles, where they will be when the shot arrives. */
    private void shootBetween(Marble a, Marble b) {
        // Iterates the shot's flight time four times. It starts from 0.05 s and moves each marble
        // along its own track by speedScale × chainSpeed × time. It aims at the midpoint and then
        // sets the time to 0.05 plus (distance − one marble width) / shot speed.
        float chainSpeed = ReflectionHelpers.getField(level.primaryHolder, "chainSpeed");
        // The shot speed is width × π × 5 points a second, about 502.7 for a width of 32.
        float speed = a.getWidth() * (float) Math.PI * 5;
        float time = 0.05f;
        float x = 0;
        float y = 0;
        for (int i = 0; i < 4; i++) {
            Tile ta = a.getOwner().track.pointAt(a.getTile().index, a.getOwner().speedScale * chainSpeed * time);
            Tile tb = b.getOwner().track.pointAt(b.getTile().index, b.getOwner().speedScale * chainSpeed * time);
            x = (ta.x + tb.x) / 2;
            y = (ta.y + tb.y) / 2;
            time = 0.05f + ((float) Math.hypot(x - startX(), y - startY()) - a.getWidth()) / speed;
        }
        play.shootAt(x, y);
    }
}
