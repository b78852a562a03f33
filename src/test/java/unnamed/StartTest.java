/*
 * Each test goes on from the state the one before left, so the name order fixed by the annotation
 * is the script, all on one game started once at 320x240.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * One run of the game from the descriptor: loading, the intro, the title, the menu, help, exit.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest {

	@BeforeClass
	public static void start() {
		Phone.start(320, 240, "src/main/game.jad");
	}

	@Test
	public void test1LoadingEndsOnTheIntro() throws Exception {
		Phone.awaitLoaded();
		assertFalse(GameCanvas.instance.loading);
		assertEquals(0, GameCanvas.instance.engine.getState());
		assertEquals(2, IntroScreen.stage);
	}

	@Test
	public void test2SplashesLeadToTheSoundPrompt() throws Exception {
		Phone.awaitStage(1);
		assertEquals(1, IntroScreen.stage);
		Phone.awaitStage(4);
		assertEquals(4, IntroScreen.stage);
	}

	@Test
	public void test3LeftSoftKeyTurnsSoundOnForTheTitle() throws Exception {
		Phone.press(Phone.SOFT_LEFT);
		// The left soft key is expected to give intro action 10 with key repeat on; with the soft
		// keys swapped the same press gives 11 and repeat off.
		assertEquals(10, GameData.introAction);
		assertTrue(GameCanvas.keyRepeat);
		assertEquals(3, IntroScreen.stage);
	}

	@Test
	public void test4FireOnTheTitleOpensTheMenu() throws Exception {
		Phone.press(Phone.FIRE);
		assertEquals(1, GameData.screenMode);
	}

	@Test
	public void test5HelpScrollsToItsEndAndBack() throws Exception {
		TextScroller scroller = GameCanvas.instance.scroller;
		// Nothing is selected in the menu yet, so down moves the selection from -1 to Help at 0,
		// and fire opens the help screen.
		Phone.press(Phone.DOWN);
		Phone.press(Phone.FIRE);
		assertTrue(scroller.canScrollDown);
		for (int i = 0; i < 100 && scroller.canScrollDown; i++) {
			Phone.press(Phone.DOWN);
		}
		assertFalse(scroller.canScrollDown);
		// The offset goes negative as the text scrolls down; one more down at the end must leave
		// it unchanged.
		int bottom = scroller.scrollOffset;
		assertTrue(bottom < 0);
		Phone.press(Phone.DOWN);
		assertEquals(bottom, scroller.scrollOffset);
		while (scroller.canScrollUp) {
			Phone.press(Phone.UP);
		}
		assertEquals(0, scroller.scrollOffset);
	}

	@Test
	public void test6SoftKeyReturnsToTheMenuWhereExitEnds() throws Exception {
		Phone.press(Phone.SOFT_LEFT);
		// The menu keeps its selection on Help, so one down moves it to Exit, and fire then ends
		// the game.
		Phone.press(Phone.DOWN);
		assertTrue(Phone.gameRuns());
		Phone.press(Phone.FIRE);
		assertTrue(Phone.gameEnds());
	}
}
