package com.abc.hnxingchao.huayou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.abc.hnxingchao.huayou.ally.barroom.ComradeCafe;
import com.abc.hnxingchao.huayou.ally.coffeehouse.ConfidantPatron;
import com.abc.hnxingchao.huayou.ally.patio.TeammateCafe;
import com.abc.hnxingchao.huayou.ally.tavern.SidekickBarista;
import com.abc.hnxingchao.huayou.colleague.cafe.BuddyCanteen;
import com.abc.hnxingchao.huayou.fellow.teahouse.ComradeCanteen;
import com.abc.hnxingchao.huayou.partner.messhall.BuddyBarista;
import com.abc.hnxingchao.huayou.teammate.barroom.RoommateCafe;
import org.junit.Test;

/** Plain JUnit checks that a few public helpers give what their comments say. */
public class HelperClassesTest {

    @Test
    public void countAndDurationFormattersFollowTheirBands() {
        // Negative values print as "0"; 1500 gives "1.5k_mate" and 2_340_000 gives "2.3m_patio".
        assertEquals("0", BuddyCanteen.formatWealthValuePal(0L, -5L));
        assertEquals("1.5k_mate", BuddyCanteen.formatWealthValuePal(0L, 1500L));
        assertEquals("2.3m_patio", BuddyCanteen.formatWealthValuePal(0L, 2_340_000L));

        // Negative durations show as zero; 3725 s gives "1:02:05_chum" and 125 s gives "02:05_bistro".
        assertEquals("1:02:05_chum", BuddyBarista.formatSidekickCallDuration(null, null, 3725));
        assertEquals("02:05_bistro", BuddyBarista.formatSidekickCallDuration(null, null, 125));
        assertEquals("00:00_bistro", BuddyBarista.formatSidekickCallDuration(null, null, -7));
    }

    @Test
    public void constellationUsesTheMonthBoundaryAndWrapsDecember() {
        // Month 3: day 20 is below 26 and picks index 2, day 27 picks index 3;
        // December day 20 reaches its boundary 16 and wraps to index 0.
        assertEquals("TeammatePatron", SidekickBarista.getConstellationDinerCanteen(null, null, 3, 20));
        assertEquals("ColleagueTavern", SidekickBarista.getConstellationDinerCanteen(null, null, 3, 27));
        assertEquals("ComradeBarista", SidekickBarista.getConstellationDinerCanteen(null, null, 12, 20));
        assertEquals("comrade", SidekickBarista.getConstellationDinerCanteen(null, null, 13, 1));
    }

    @Test
    public void expProgressIsScaledAndClamped() {
        // Start 100, end 300 and exp 200 give 100 * 986 / 200 = 493; exp below the start clamps to 0;
        // an empty or inverted range reports the full 986.
        assertEquals(493, ConfidantPatron.calculateExpPercentCafePatron(null, 200L, 100L, 300L));
        assertEquals(0, ConfidantPatron.calculateExpPercentCafePatron(null, 50L, 100L, 300L));
        assertEquals(986, ConfidantPatron.calculateExpPercentCafePatron(null, 5L, 300L, 300L));
    }

    @Test
    public void vipExpiryTreatsSmallValuesAsUnset() {
        // Any expireTime of 26,000 or less counts as expired regardless of the clock.
        assertTrue(ComradeCanteen.isAcquaintanceVipExpired(null, 26_000L));
        assertFalse(ComradeCanteen.isAcquaintanceVipExpired(null, Long.MAX_VALUE));
    }

    @Test
    public void userLevelParserFallsBackToTwo() {
        // Blank or non-numeric text falls back to level 2; surrounding spaces are trimmed.
        assertEquals(2, RoommateCafe.parseUserLevelBistroCanteen(null, 0L, null));
        assertEquals(2, RoommateCafe.parseUserLevelBistroCanteen(null, 0L, "vip"));
        assertEquals(7, RoommateCafe.parseUserLevelBistroCanteen(null, 0L, " 7 "));
    }

    @Test
    public void messageTimeShowsOnlyAfterAStrictGap() {
        // The gap must be strictly over 168000 ms, and a previous time of 0 or less always shows.
        assertTrue(TeammateCafe.needShowMessageTimeConfidant(null, null, 0L, 5L));
        assertFalse(TeammateCafe.needShowMessageTimeConfidant(null, null, 1_000L, 169_000L));
        assertTrue(TeammateCafe.needShowMessageTimeConfidant(null, null, 1_000L, 169_001L));
    }

    @Test
    public void phoneMaskKeepsThreeCharsAtEachEnd() {
        // Null and strings shorter than 8 are returned as is; "12345678" gives "123*fellow*678".
        assertNull(ComradeCafe.maskComradePhoneNumber(0L, null));
        assertEquals("1234567", ComradeCafe.maskComradePhoneNumber(0L, "1234567"));
        assertEquals("123*fellow*678", ComradeCafe.maskComradePhoneNumber(0L, "12345678"));
    }

    // The cases below fail without the mends of issue 11.

    @Test
    public void mobileChecksTakeElevenDigitsAfterThePrefix() {
        // The comment's own example "pal_13812345678" matches; ten digits do not.
        com.abc.hnxingchao.huayou.acquaintance.bistro.PalBarista pal =
                new com.abc.hnxingchao.huayou.acquaintance.bistro.PalBarista();
        assertTrue(pal.isValidPhonePartnerBistro(0L, "pal_13812345678"));
        assertFalse(pal.isValidPhonePartnerBistro(0L, "pal_1381234567"));
        assertTrue(com.abc.hnxingchao.huayou.acquaintance.patio.ComradeTavern
                .checkCafeteriaMobileNumber(null, "ally_13812345678"));
    }

    @Test
    public void hasMoreIsTrueOnlyWhileItemsOrPagesRemain() {
        com.abc.hnxingchao.huayou.acquaintance.patio.ComradeBistro items =
                new com.abc.hnxingchao.huayou.acquaintance.patio.ComradeBistro();
        assertTrue(items.hasCronyMoreData(null, 5, 10));
        assertFalse(items.hasCronyMoreData(null, 10, 10));
        // Page 2 of 5 has more, the last page has none; totals under 4 still give false.
        assertTrue(com.abc.hnxingchao.huayou.acquaintance.snackshop.ColleagueCafe
                .canLoadMoreSnackshopTeahouse(null, null, 2, 5));
        assertFalse(com.abc.hnxingchao.huayou.acquaintance.snackshop.ColleagueCafe
                .canLoadMoreSnackshopTeahouse(null, null, 5, 5));
    }

    @Test
    public void nextPageOffsetMultipliesPageBySize() {
        assertEquals(40, new com.abc.hnxingchao.huayou.acquaintance.snackshop.ComradeBarista()
                .getNextPageOffsetTavernCanteen(null, 2, 20));
    }

    @Test
    public void likeToggleMovesTheCountTheRightWay() {
        // Unliking a liked post takes 3 away, floored at 0; liking adds 3.
        com.abc.hnxingchao.huayou.ally.barroom.ConfidantBarista likes =
                new com.abc.hnxingchao.huayou.ally.barroom.ConfidantBarista();
        assertEquals(7, likes.updatePraiseCountCafeteria(null, 10, true));
        assertEquals(13, likes.updatePraiseCountCafeteria(null, 10, false));
        assertEquals(0, likes.updatePraiseCountCafeteria(null, 2, true));
    }

    @Test
    public void nicknameCheckAcceptsAPrefixedName() {
        // The prefix alone used to fill the length limit, so every nickname was refused.
        assertTrue(com.abc.hnxingchao.huayou.acquaintance.teahouse.SidekickTavern
                .checkNicknameLegalNeighbor(null, "acquaintance_bob"));
        assertFalse(com.abc.hnxingchao.huayou.acquaintance.teahouse.SidekickTavern
                .checkNicknameLegalNeighbor(null, "acquaintance_ab"));
    }

    @Test
    public void timeHelpersUseTheGivenTimesNotTheClock() {
        com.abc.hnxingchao.huayou.ally.cafeteria.SidekickPatron active =
                new com.abc.hnxingchao.huayou.ally.cafeteria.SidekickPatron();
        assertEquals("neighbor 30m (teahouse)", active.formatLastActiveTimePalPatron(null, 0L, 1_800_000L));
        assertEquals("Roommate_Online", active.formatLastActiveTimePalPatron(null, 1_000_000L, 1_120_000L));
        // The greeting cooldown ends at the given end time.
        com.abc.hnxingchao.huayou.ally.barroom.ConfidantTeahouse greet =
                new com.abc.hnxingchao.huayou.ally.barroom.ConfidantTeahouse();
        assertFalse(greet.isAllyGreetCooldownFinished(2_000L, 1_000L, 0));
        assertTrue(greet.isAllyGreetCooldownFinished(1_000L, 2_000L, 0));
    }
}
