/*
 * Checks that the luck wheel's stopped slot, the prize dialog and the stored effects agree.
 * drawAndCheck spins once, waits for the wheel to stop and reads the label under the pointer. It
 * then compares the dialog text, the Coin_Num cache and today's draw count in step_data with what
 * that label promises.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.home.LuckDrawFragment;
import data.DataCache;
import dialog.PrizeDialog;
import util.PrefsUtils;

@RunWith(RobolectricTestRunner.class)
public class LuckDrawTest {
    final DataCache cache = new DataCache(RuntimeEnvironment.getApplication());

    /** Draws once and checks that the prize shown is the stopped slot's, and that its effect is the label's. */
    void drawAndCheck(LuckDrawFragment luck) {
        int coins = (int) cache.get("Coin_Num", 0);
        int draws = luck.drawCount;
        luck.countText.performClick();
        // Four seconds of main-looper time lets the spin finish and the dialog appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        String label = luck.luckLabels[luck.luckWheel.slotUnderPointer()];
        PrizeDialog dialog = (PrizeDialog) ShadowDialog.getLatestDialog();
        assertEquals("恭喜获得：" + label, dialog.prizeText.getText().toString());
        dialog.dismiss();
        // A label like "88金币" gives 88 coins; any other label gives none.
        int gained = label.endsWith("金币") ? Integer.parseInt(label.replace("金币", "")) : 0;
        // A label like "次数+2" gives 2 extra draws.
        int added = label.startsWith("次数+") ? Integer.parseInt(label.substring(3)) : 0;
        assertEquals(coins + gained, cache.get("Coin_Num", 0));
        // One draw is spent, then any extra draws are added back.
        assertEquals(draws - 1 + added, luck.drawCount);
        assertEquals(luck.drawCount, PrefsUtils.get(luck.context, "step_data", Screens.today("yyyy-MM-dd"), 1));
        assertEquals(luck.drawCount > 0 ? "抽奖次数x" + luck.drawCount : "明天再来吧!", luck.countText.getText().toString());
    }

    @Test
    public void aNewDayHasOneDrawThatSpinsToItsPrize() {
        // A count of 0 kept under another day does not carry over, so today starts with one draw.
        PrefsUtils.put(RuntimeEnvironment.getApplication(), "step_data", "2020-01-01", 0);
        LuckDrawFragment luck = Screens.fragment(Screens.launch(2), 2);
        assertEquals("抽奖次数x1", luck.countText.getText().toString());
        drawAndCheck(luck);
    }

    @Test
    public void everyStoppedSlotPaysWhatItsLabelSays() {
        LuckDrawFragment luck = Screens.fragment(Screens.launch(2), 2);
        for (int i = 0; i < 40; i++) {
            // Resets to one draw so every pass can spin.
            luck.drawCount = 1;
            drawAndCheck(luck);
        }
    }
}
