/*
 * Calls dozens of small static and instance helpers spread across the app's packages with fixed
 * inputs and compares each result with an exact expected value, covering number and duration text,
 * clamped progress, expiry, phone and nickname checks, paging flags and offsets, like counts, time
 * text and zodiac lookups. Each test method stands alone, and helpers that need an instance are
 * built inline with their no-argument constructor. The leading arguments of each helper are filled
 * with null or 0L. Every time-based case passes its instants as epoch milliseconds, so the
 * expected text follows from the given numbers and not from the system clock.
 */
package com.abc.hnxingchao.huayou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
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

    /**
     * Pins the wealth formatter's thousands and millions bands and both layouts of the duration
     * formatter. The hour field appears for 3725 but not for 125, so the layout switches somewhere
     * between two minutes and one hour.
     */
    @Test
    public void countAndDurationFormattersFollowTheirBands() {
        // Negative values print as "0"; 1500 gives "1.5k_mate" and 2_340_000 gives "2.3m_patio".
        assertEquals("0", BuddyCanteen.formatWealthValuePal(0L, -5L));
        // 1500 divided by 1000 is exactly 1.5, so the thousands band keeps one decimal place and
        // appends its own suffix.
        assertEquals("1.5k_mate", BuddyCanteen.formatWealthValuePal(0L, 1500L));
        // 2,340,000 is 2.34 million. The expected text keeps one decimal, 2.3, and uses the
        // millions suffix instead of the thousands one, so this input must not come out as
        // 2340.0k.
        assertEquals("2.3m_patio", BuddyCanteen.formatWealthValuePal(0L, 2_340_000L));

        // Negative durations show as zero; 3725 s gives "1:02:05_chum" and 125 s gives "02:05_bistro".
        assertEquals("1:02:05_chum", BuddyBarista.formatSidekickCallDuration(null, null, 3725));
        // 125 seconds is under an hour, so the hour field is dropped and the short form is used: 2
        // minutes 5 seconds, padded to 02:05.
        assertEquals("02:05_bistro", BuddyBarista.formatSidekickCallDuration(null, null, 125));
        // -7 seconds gives 00:00 in the short form, so callers can pass a negative difference
        // without clamping it first.
        assertEquals("00:00_bistro", BuddyBarista.formatSidekickCallDuration(null, null, -7));
        // The voice duration is given in milliseconds.
        assertEquals("00:05_bistro", com.abc.hnxingchao.huayou.deskpartner.cafe.SidekickTavern
                .formatVoiceDurationCanteenPatron(null, 5000));
    }

    /**
     * Covers both sides of one month's boundary, the year-end wrap and an out-of-range month. The
     * expected labels are literal strings, so any change to the helper's label table has to be
     * mirrored in these four lines.
     */
    @Test
    public void constellationUsesTheMonthBoundaryAndWrapsDecember() {
        // Month 3: day 20 is below 26 and picks index 2, day 27 picks index 3;
        // December day 20 reaches its boundary 16 and wraps to index 0.
        assertEquals("TeammatePatron", SidekickBarista.getConstellationDinerCanteen(null, null, 3, 20));
        assertEquals("ColleagueTavern", SidekickBarista.getConstellationDinerCanteen(null, null, 3, 27));
        // The label for December 20 is the same one that index 0 gives. Wrapping past the last
        // index back to the first is what the December case depends on.
        assertEquals("ComradeBarista", SidekickBarista.getConstellationDinerCanteen(null, null, 12, 20));
        // Month 13 has no boundary entry. The helper must return the lowercase fallback label here
        // rather than fail with an index error.
        assertEquals("comrade", SidekickBarista.getConstellationDinerCanteen(null, null, 13, 1));
    }

    /**
     * Runs three range cases for one helper, then two other progress helpers whose full-scale
     * values are 558 and 124. Each full-scale value is what that helper reports for a complete
     * bar.
     */
    @Test
    public void expProgressIsScaledAndClamped() {
        // Start 100, end 300 and exp 200 give 100 * 986 / 200 = 493; exp below the start clamps to 0;
        // an empty or inverted range reports the full 986.
        assertEquals(493, ConfidantPatron.calculateExpPercentCafePatron(null, 200L, 100L, 300L));
        // 50 is below the band start of 100. Unclamped, the progress would be -50 × 986 / 200 =
        // -246.5, so the expected 0 shows the lower clamp.
        assertEquals(0, ConfidantPatron.calculateExpPercentCafePatron(null, 50L, 100L, 300L));
        // Start and end are both 300, so the span is zero and no ratio can be taken. The expected
        // full 986 means such a band reads as complete, whatever the exp value (5 here).
        assertEquals(986, ConfidantPatron.calculateExpPercentCafePatron(null, 5L, 300L, 300L));
        // Exp 100 of 200 needed gives 100 * 558 / 200 = 279.
        assertEquals(279, com.abc.hnxingchao.huayou.mate.cafe.SidekickCanteen
                .calculateExpPercentNeighborCanteen(null, null, 5L, 100L, 200L));
        // Halfway between the last and the next time gives half of 124.
        assertEquals(62, com.abc.hnxingchao.huayou.sidekick.teahouse.TeammateTeahouse
                .getLevelProgressPlaymateCafe(null, 0L, 1_000L, 1_500L, 2_000L));
    }

    /**
     * Checks both ends of the expiry test: a small value that counts as unset, and the largest
     * long.
     */
    @Test
    public void vipExpiryTreatsSmallValuesAsUnset() {
        // Any expireTime of 26,000 or less counts as expired regardless of the clock.
        assertTrue(ComradeCanteen.isAcquaintanceVipExpired(null, 26_000L));
        // Long.MAX_VALUE lies far beyond any real epoch time, so this value must read as not yet
        // expired whatever the clock shows when the test runs.
        assertFalse(ComradeCanteen.isAcquaintanceVipExpired(null, Long.MAX_VALUE));
    }

    /**
     * Checks that text which cannot be read as a number gets the fallback, and that whitespace
     * around the digits is accepted.
     */
    @Test
    public void userLevelParserFallsBackToTwo() {
        // Blank or non-numeric text falls back to level 2; surrounding spaces are trimmed.
        assertEquals(2, RoommateCafe.parseUserLevelBistroCanteen(null, 0L, null));
        // "vip" is not numeric. The helper must return the fallback 2 instead of letting a parse
        // exception escape, which would fail the test.
        assertEquals(2, RoommateCafe.parseUserLevelBistroCanteen(null, 0L, "vip"));
        // The expected 7, rather than the fallback 2, shows that padded digits are read as their
        // value.
        assertEquals(7, RoommateCafe.parseUserLevelBistroCanteen(null, 0L, " 7 "));
    }

    /**
     * Three cases around the gap threshold: an unset previous time, and gaps just at and just past
     * the limit.
     */
    @Test
    public void messageTimeShowsOnlyAfterAStrictGap() {
        // The gap must be strictly over 168000 ms, and a previous time of 0 or less always shows.
        assertTrue(TeammateCafe.needShowMessageTimeConfidant(null, null, 0L, 5L));
        // 169,000 − 1,000 is exactly 168,000. That is not strictly greater than the limit, so no
        // time is shown.
        assertFalse(TeammateCafe.needShowMessageTimeConfidant(null, null, 1_000L, 169_000L));
        // One more millisecond gives a gap of 168,001, just over the limit, so the time is shown.
        assertTrue(TeammateCafe.needShowMessageTimeConfidant(null, null, 1_000L, 169_001L));
    }

    /**
     * Covers null input, a string one character short of the cut-off, and the shortest string that
     * gets masked.
     */
    @Test
    public void phoneMaskKeepsThreeCharsAtEachEnd() {
        // Null and strings shorter than 8 are returned as is; "12345678" gives "123*fellow*678".
        assertNull(ComradeCafe.maskComradePhoneNumber(0L, null));
        // Seven characters is below the 8-character minimum, so the number is returned unchanged.
        assertEquals("1234567", ComradeCafe.maskComradePhoneNumber(0L, "1234567"));
        // With 8 characters, the first three (123) and the last three (678) are kept. The two
        // middle characters are replaced by the fixed *fellow* marker, which is longer than the
        // two characters it hides.
        assertEquals("123*fellow*678", ComradeCafe.maskComradePhoneNumber(0L, "12345678"));
    }

    // The cases below check helper faults that have been mended.

    @Test
    public void mobileChecksTakeElevenDigitsAfterThePrefix() {
        // The comment's own example "pal_13812345678" matches; ten digits do not.
        com.abc.hnxingchao.huayou.acquaintance.bistro.PalBarista pal =
                new com.abc.hnxingchao.huayou.acquaintance.bistro.PalBarista();
        // Here the accepted form is a prefix ending in an underscore followed by 13812345678,
        // which is eleven digits long.
        assertTrue(pal.isValidPhonePartnerBistro(0L, "pal_13812345678"));
        // Dropping the last digit leaves ten digits after the prefix, and this must be refused. So
        // the check needs the full eleven, not a shorter minimum.
        assertFalse(pal.isValidPhonePartnerBistro(0L, "pal_1381234567"));
        // Each call below pairs a helper with the prefix this test uses for it, in front of the
        // same eleven digits. If a helper's prefix changes, its input here has to change with it.
        assertTrue(com.abc.hnxingchao.huayou.acquaintance.patio.ComradeTavern
                .checkCafeteriaMobileNumber(null, "ally_13812345678"));
        assertTrue(com.abc.hnxingchao.huayou.chum.diner.PalCanteen.isPalValidPhone(null, "comrade_13812345678"));
        // This helper gets both the ten-digit and the eleven-digit form, so both its refuse branch
        // and its accept branch run.
        assertFalse(com.abc.hnxingchao.huayou.classmate.tavern.BuddyTavern
                .checkClassmateMobileNumber(null, "roommate_1381234567"));
        assertTrue(com.abc.hnxingchao.huayou.classmate.tavern.BuddyTavern
                .checkClassmateMobileNumber(null, "roommate_13812345678"));
        // This helper takes a long and a null before the number. The same eleven-versus-ten
        // boundary is checked on this line and the next.
        assertTrue(com.abc.hnxingchao.huayou.colleague.messhall.TeammateCafe
                .isDinerValidPhone(0L, null, "teammate_13812345678"));
        assertFalse(com.abc.hnxingchao.huayou.colleague.messhall.TeammateCafe
                .isDinerValidPhone(0L, null, "teammate_1381234567"));
        assertTrue(com.abc.hnxingchao.huayou.colleague.pub.BuddyCanteen
                .isCoffeehouseValidPhone(0L, "classmate_13812345678"));
        // The instance is built with its no-argument constructor, and the test sets nothing on it
        // before calling the check.
        com.abc.hnxingchao.huayou.crony.cafeteria.TeammateBistro teammate =
                new com.abc.hnxingchao.huayou.crony.cafeteria.TeammateBistro();
        assertTrue(teammate.isValidPhoneCanteen(0L, null, "teammate_13812345678"));
        assertFalse(teammate.isValidPhoneCanteen(0L, null, "teammate_1381234567"));
        com.abc.hnxingchao.huayou.fellow.barroom.ColleaguePatron classmate =
                new com.abc.hnxingchao.huayou.fellow.barroom.ColleaguePatron();
        // Same boundary again: eleven digits after the prefix pass and ten fail.
        assertTrue(classmate.checkTavernMobileNumber(0L, "classmate_13812345678"));
        assertFalse(classmate.checkTavernMobileNumber(0L, "classmate_1381234567"));
        assertTrue(new com.abc.hnxingchao.huayou.fellow.canteen.BuddyPatron()
                .checkMobileNumberSnackshop(null, null, "chum_13812345678"));
        assertTrue(com.abc.hnxingchao.huayou.mate.canteen.PalBarista
                .isTavernValidPhone(null, 0L, "colleague_13812345678"));
        assertTrue(com.abc.hnxingchao.huayou.neighbor.barroom.TeammatePatron
                .checkMobileNumberCafe(null, null, "playmate_13812345678"));
        assertTrue(new com.abc.hnxingchao.huayou.neighbor.barroom.PalPatron()
                .checkBistroMobileNumber(0L, "teammate_13812345678"));
        assertTrue(com.abc.hnxingchao.huayou.pal.bistro.TeammatePatron.isMesshallValidPhone(0L, "playmate_13812345678"));
        assertTrue(new com.abc.hnxingchao.huayou.partner.bistro.ComradeBistro()
                .checkCoffeehouseMobileNumber(0L, null, "roommate_13812345678"));
        assertTrue(com.abc.hnxingchao.huayou.partner.patio.RoommateBistro
                .isTavernValidPhone(null, null, "comrade_13812345678"));
        assertTrue(com.abc.hnxingchao.huayou.playmate.coffeehouse.BuddyTavern
                .checkClassmateMobileNumber(null, "sidekick_13812345678"));
        assertTrue(com.abc.hnxingchao.huayou.roommate.cafeteria.RoommateTeahouse
                .isTavernValidPhone(null, "classmate_13812345678"));
        assertTrue(new com.abc.hnxingchao.huayou.roommate.snackshop.ConfidantPatron()
                .checkMobileNumberDinerTavern(null, "teammate_13812345678"));
        assertTrue(new com.abc.hnxingchao.huayou.sidekick.barroom.ColleaguePatron()
                .isValidPhonePal(0L, null, "mate_13812345678"));
        assertTrue(com.abc.hnxingchao.huayou.sidekick.messhall.ComradeBistro
                .checkColleagueMobileNumber(null, "acquaintance_13812345678"));
        assertTrue(com.abc.hnxingchao.huayou.sidekick.messhall.RoommateTavern
                .checkMobileNumberSnackshop(null, null, "ally_13812345678"));
        assertTrue(new com.abc.hnxingchao.huayou.sidekick.patio.ColleagueTavern()
                .checkCoffeehouseMobileNumber(null, "classmate_13812345678"));
        assertTrue(com.abc.hnxingchao.huayou.teammate.teahouse.ConfidantPatron
                .isValidPhoneBarroom(null, null, "classmate_13812345678"));
        assertTrue(new com.abc.hnxingchao.huayou.acquaintance.pub.ComradePatron()
                .checkMobileNumberTavern(null, "partner_13812345678"));
        assertTrue(new com.abc.hnxingchao.huayou.acquaintance.snackshop.TeammatePatron()
                .checkSnackshopMobileNumber(0L, null, "mate_13812345678"));
        assertTrue(com.abc.hnxingchao.huayou.acquaintance.snackshop.TeammatePatron
                .isDinerValidPhone(null, "playmate_13812345678"));
        assertTrue(com.abc.hnxingchao.huayou.buddy.patio.ComradeCanteen
                .isValidPhoneCoffeehouse(null, null, "teammate_13812345678"));
        assertTrue(new com.abc.hnxingchao.huayou.colleague.barroom.TeammateTeahouse()
                .checkClassmateMobileNumber(null, "playmate_13812345678"));
        assertTrue(new com.abc.hnxingchao.huayou.confidant.teahouse.BuddyBistro()
                .isValidPhoneSnackshopCafe(null, null, "colleague_13812345678"));
        assertTrue(new com.abc.hnxingchao.huayou.crony.cafeteria.ConfidantBarista()
                .isDeskpartnerValidPhone(null, null, "buddy_13812345678"));
        assertTrue(com.abc.hnxingchao.huayou.mate.diner.PalTavern
                .checkMobileNumberColleagueCafe(null, null, "fellow_13812345678"));
        com.abc.hnxingchao.huayou.sidekick.teahouse.ComradeBarista barista =
                new com.abc.hnxingchao.huayou.sidekick.teahouse.ComradeBarista();
        // One instance answers both calls, so the refused ten-digit case runs after an accepted
        // eleven-digit one on the same object.
        assertTrue(barista.checkMobileNumberCoffeehouse(null, null, "roommate_13812345678"));
        assertFalse(barista.checkMobileNumberCoffeehouse(null, null, "roommate_1381234567"));
        assertTrue(com.abc.hnxingchao.huayou.teammate.pub.PalBarista.isTeammateValidPhone(null, "neighbor_13812345678"));
        assertTrue(com.abc.hnxingchao.huayou.sidekick.cafe.BuddyCanteen
                .checkMobileNumberTeahouseCanteen(null, null, "confidant_13812345678"));
    }

    /**
     * Each paging helper compares a current position with a total. The argument order is not the
     * same for every helper, so each pair of calls is read on its own.
     */
    @Test
    public void hasMoreIsTrueOnlyWhileItemsOrPagesRemain() {
        com.abc.hnxingchao.huayou.acquaintance.patio.ComradeBistro items =
                new com.abc.hnxingchao.huayou.acquaintance.patio.ComradeBistro();
        // 5 of 10 loaded leaves 5 more, so the answer is true.
        assertTrue(items.hasCronyMoreData(null, 5, 10));
        // Loaded equal to total means nothing remains. The comparison must be strict, so that
        // having the last item does not ask for another load.
        assertFalse(items.hasCronyMoreData(null, 10, 10));
        // Page 2 of 5 has more, the last page has none; totals under 4 still give false.
        assertTrue(com.abc.hnxingchao.huayou.acquaintance.snackshop.ColleagueCafe
                .canLoadMoreSnackshopTeahouse(null, null, 2, 5));
        // Page 5 of 5 is the last page, so no further page is requested.
        assertFalse(com.abc.hnxingchao.huayou.acquaintance.snackshop.ColleagueCafe
                .canLoadMoreSnackshopTeahouse(null, null, 5, 5));
        // 10 of 20 loaded still leaves another 10 to fetch.
        assertTrue(com.abc.hnxingchao.huayou.chum.diner.BuddyCanteen.canLoadMoreBistroTavern(null, 0L, 10, 20));
        // A total under 2 still has nothing more to load.
        assertTrue(com.abc.hnxingchao.huayou.colleague.cafe.BuddyBarista.canLoadMoreComradeBarista(null, null, 2, 5));
        // Page equal to total gives false, matching the page-based helper above.
        assertFalse(com.abc.hnxingchao.huayou.colleague.cafe.BuddyBarista.canLoadMoreComradeBarista(null, null, 5, 5));
        // A total of zero with a current value of zero gives false, so an empty list does not keep
        // asking for pages.
        assertFalse(com.abc.hnxingchao.huayou.colleague.cafe.BuddyBarista.canLoadMoreComradeBarista(null, null, 0, 0));
        com.abc.hnxingchao.huayou.colleague.diner.TeammateTeahouse list =
                new com.abc.hnxingchao.huayou.colleague.diner.TeammateTeahouse();
        // 10 of 20 gives more; 20 of 20 on the next line gives none.
        assertTrue(list.canLoadMoreCoffeehousePatron(0L, 10, 20));
        assertFalse(list.canLoadMoreCoffeehousePatron(0L, 20, 20));
        // A full 20 of 20 answers false for this helper as well.
        assertFalse(new com.abc.hnxingchao.huayou.colleague.snackshop.PalCafe().canLoadMoreRoommate(0L, null, 20, 20));
        // A short partial list still has more; everything loaded has none.
        assertTrue(com.abc.hnxingchao.huayou.confidant.patio.ComradeBistro.hasAllyMoreData(null, null, 10, 3));
        // With both counts at 10, nothing is left to load, whichever argument holds the total.
        assertFalse(com.abc.hnxingchao.huayou.confidant.patio.ComradeBistro.hasAllyMoreData(null, null, 10, 10));
        com.abc.hnxingchao.huayou.crony.snackshop.ConfidantTeahouse feed =
                new com.abc.hnxingchao.huayou.crony.snackshop.ConfidantTeahouse();
        // 20 of 50 leaves 30 to fetch; 50 of 50 on the next line leaves none.
        assertTrue(feed.canLoadMoreAllyTavern(null, 0L, 20, 50));
        assertFalse(feed.canLoadMoreAllyTavern(null, 0L, 50, 50));
        // Page 1 of 5 has more, the last page has none.
        com.abc.hnxingchao.huayou.fellow.cafeteria.ComradeTeahouse pages =
                new com.abc.hnxingchao.huayou.fellow.cafeteria.ComradeTeahouse();
        // Page 1 of 5 has four pages after it, while page 5 of 5 on the next line is the last.
        assertTrue(pages.canBuddyLoadMore(0L, 1, 5));
        assertFalse(pages.canBuddyLoadMore(0L, 5, 5));
        // 20 of 50 gives more, and 50 of 50 gives none.
        assertTrue(com.abc.hnxingchao.huayou.mate.bistro.RoommateTeahouse.canTavernLoadMore(null, null, 20, 50));
        assertFalse(com.abc.hnxingchao.huayou.mate.bistro.RoommateTeahouse.canTavernLoadMore(null, null, 50, 50));
        // Same 10-of-50 and 50-of-50 pair for a static helper that takes a long first.
        assertTrue(com.abc.hnxingchao.huayou.mate.canteen.TeammateBistro.hasMoreDataPatron(0L, 10, 50));
        assertFalse(com.abc.hnxingchao.huayou.mate.canteen.TeammateBistro.hasMoreDataPatron(0L, 50, 50));
        com.abc.hnxingchao.huayou.mate.patio.ComradePatron pub = new com.abc.hnxingchao.huayou.mate.patio.ComradePatron();
        assertTrue(pub.hasPubMoreData(0L, null, 10, 20));
        assertFalse(pub.hasPubMoreData(0L, null, 20, 20));
        assertTrue(new com.abc.hnxingchao.huayou.neighbor.messhall.PalPatron().hasMoreDataAlly(null, 10, 50));
        assertTrue(com.abc.hnxingchao.huayou.pal.patio.ComradePatron.hasMoreDataTavernPatron(null, 10, 20));
        assertTrue(com.abc.hnxingchao.huayou.partner.messhall.ConfidantCafe.canLoadMoreClassmate(null, 10, 20));
        // 10 and 10: the last item is already loaded, so the answer is false.
        assertFalse(com.abc.hnxingchao.huayou.partner.tavern.ColleagueCafe.hasCafeMoreData(null, null, 10, 10));
        assertFalse(com.abc.hnxingchao.huayou.playmate.barroom.TeammatePatron
                .hasMoreDataCanteenTavern(null, null, 5, 5));
        assertTrue(new com.abc.hnxingchao.huayou.playmate.cafe.ConfidantPatron().canLoadMoreCafeTavern(0L, 5, 20));
        // 20 of 100 still has 80 left.
        assertTrue(com.abc.hnxingchao.huayou.playmate.tavern.RoommatePatron.hasRoommateMoreData(null, 20, 100));
        assertTrue(new com.abc.hnxingchao.huayou.roommate.messhall.ConfidantCafe().canBistroLoadMore(null, 10, 20));
        assertTrue(new com.abc.hnxingchao.huayou.roommate.patio.ComradeCafe()
                .hasMoreDataCanteenBistro(0L, null, 20, 100));
        assertFalse(com.abc.hnxingchao.huayou.roommate.tavern.SidekickTeahouse.canLoadMoreChumTeahouse(null, 20, 20));
        assertTrue(new com.abc.hnxingchao.huayou.sidekick.bistro.BuddyCafe()
                .canLoadMoreFellowTeahouse(null, null, 1, 5));
        assertTrue(com.abc.hnxingchao.huayou.sidekick.canteen.SidekickBistro.hasMoreDataPatron(null, 10, 20));
        assertTrue(new com.abc.hnxingchao.huayou.sidekick.patio.BuddyTeahouse()
                .hasMoreDataRoommate(null, null, 10, 20));
        assertTrue(com.abc.hnxingchao.huayou.sidekick.teahouse.ColleagueCafe
                .canLoadMoreColleaguePatron(null, 0L, 10, 50));
        assertFalse(new com.abc.hnxingchao.huayou.sidekick.teahouse.ConfidantPatron().canLoadMorePub(0L, 10, 10));
        assertTrue(new com.abc.hnxingchao.huayou.sidekick.teahouse.ConfidantTeahouse()
                .canLoadMoreMateBarista(null, null, 1, 5));
        assertTrue(new com.abc.hnxingchao.huayou.teammate.cafe.SidekickPatron().canLoadMoreMateCafe(0L, null, 10, 50));
        assertTrue(com.abc.hnxingchao.huayou.teammate.cafeteria.TeammateBistro
                .canLoadMoreNeighborBarista(0L, null, 10, 50));
        assertTrue(com.abc.hnxingchao.huayou.teammate.cafeteria.SidekickBistro.hasPartnerMoreData(null, 0L, 10, 50));
        assertTrue(com.abc.hnxingchao.huayou.teammate.cafeteria.ConfidantPatron.hasMoreDataPatron(null, 20, 100));
        // 20 against 10 gives false, so a first value larger than the second is not read as data
        // still remaining.
        assertFalse(com.abc.hnxingchao.huayou.teammate.pub.ColleagueTavern.canLoadMorePalCafe(null, 20, 10));
        assertTrue(com.abc.hnxingchao.huayou.teammate.teahouse.BuddyTeahouse.canPlaymateLoadMore(null, null, 2, 20));
        assertTrue(com.abc.hnxingchao.huayou.teammate.teahouse.RoommateTavern.canLoadMorePubTavern(null, 10, 50));
        assertTrue(com.abc.hnxingchao.huayou.teammate.teahouse.RoommateTavern.hasPartnerMoreData(null, 10, 50));
        // A full page of 20 means more; a short page of 5 is the last.
        assertTrue(com.abc.hnxingchao.huayou.acquaintance.tavern.SidekickCafe.hasMoreDataTeahouse(null, 20, 25));
        // 5 results against a page size of 20 is a short page, so it is the final one and no more
        // is requested.
        assertFalse(com.abc.hnxingchao.huayou.acquaintance.tavern.SidekickCafe.hasMoreDataTeahouse(null, 20, 5));
    }

    /**
     * Pins two kinds of offset helper. Page-number helpers return page × size, so page 2 of size
     * 20 gives 40. The count-based helpers further down return 20 for a count of 0 and a size of
     * 20.
     */
    @Test
    public void nextPageOffsetMultipliesPageBySize() {
        // 2 × 20 = 40, so the next fetch skips the two pages of 20 rows each.
        assertEquals(40, new com.abc.hnxingchao.huayou.acquaintance.snackshop.ComradeBarista()
                .getNextPageOffsetTavernCanteen(null, 2, 20));
        assertEquals(40, com.abc.hnxingchao.huayou.buddy.coffeehouse.RoommateCafe.getNextPageOffsetAlly(null, null, 2, 20));
        assertEquals(40, com.abc.hnxingchao.huayou.colleague.diner.SidekickPatron
                .getCoffeehouseNextPageOffset(0L, null, 2, 20));
        // Helpers that take what is already loaded go on from there, the first page included.
        assertEquals(20, com.abc.hnxingchao.huayou.classmate.cafe.ComradeTavern
                .getNextPageOffsetConfidantTeahouse(null, 0, 20));
        // With 20 and 100, the expected 20 equals the first of the two counts, not the second.
        assertEquals(20, com.abc.hnxingchao.huayou.classmate.messhall.ConfidantPatron
                .getTavernNextPageOffset(0L, null, 20, 100));
        assertEquals(20, com.abc.hnxingchao.huayou.colleague.messhall.PalPatron
                .getNextPageOffsetCoffeehouseTavern(null, 0, 20));
        // Page 1 of size 20 goes on at 20, not at a page forced up to 2.
        assertEquals(20, com.abc.hnxingchao.huayou.confidant.teahouse.ConfidantTeahouse
                .calculateNextOffsetAcquaintance(null, 0L, 1, 20));
        // Page 2 of size 20 gives 40, and the next call gives 20 for page 1, so the offset grows
        // by one page size per page.
        assertEquals(40, com.abc.hnxingchao.huayou.fellow.coffeehouse.RoommateBarista
                .calculateNextOffsetNeighborBarista(0L, 2, 20));
        assertEquals(20, com.abc.hnxingchao.huayou.fellow.coffeehouse.RoommateBarista
                .calculateNextOffsetNeighborBarista(0L, 1, 20));
        assertEquals(40, new com.abc.hnxingchao.huayou.fellow.snackshop.SidekickTeahouse()
                .calculateCronyNextOffset(0L, null, 2, 20));
        assertEquals(20, new com.abc.hnxingchao.huayou.neighbor.coffeehouse.ColleagueTavern()
                .getColleagueNextPageOffset(0L, null, 1, 20));
        // 3 × 20 = 60.
        assertEquals(60, new com.abc.hnxingchao.huayou.neighbor.messhall.PalTeahouse()
                .getNextPageOffsetCafeBarista(0L, 3, 20));
        assertEquals(60, new com.abc.hnxingchao.huayou.pal.bistro.PalTeahouse().getNextPageOffsetSnackshop(null, 3, 20));
        // 5 × 20 = 100.
        assertEquals(100, com.abc.hnxingchao.huayou.partner.messhall.ColleagueCanteen
                .getNextPageOffsetCafePatron(null, 5, 20));
        // The first page loaded at offset 0 goes on at 20.
        assertEquals(20, com.abc.hnxingchao.huayou.crony.cafeteria.SidekickPatron
                .getNextPageOffsetAcquaintance(null, 0, 20));
        assertEquals(20, com.abc.hnxingchao.huayou.fellow.barroom.ColleaguePatron
                .calculateNextOffsetCanteen(0L, 0, 20));
        assertEquals(20, com.abc.hnxingchao.huayou.partner.tavern.ConfidantBistro
                .getNextPageOffsetPatron(null, 0L, 0, 20));
        assertEquals(40, new com.abc.hnxingchao.huayou.roommate.cafeteria.ConfidantBistro()
                .getRoommateNextPageOffset(null, 2, 20));
        // Page 3 of size 20 gives 3 × 20 = 60, the same rule as the page-number helpers above.
        assertEquals(60, com.abc.hnxingchao.huayou.roommate.pub.RoommateCanteen.getChumNextPageOffset(null, 3, 20));
        assertEquals(40, com.abc.hnxingchao.huayou.teammate.barroom.SidekickTavern
                .calculateNextOffsetColleague(null, null, 2, 20));
        assertEquals(60, new com.abc.hnxingchao.huayou.teammate.cafeteria.ConfidantPatron()
                .getNextPageOffsetChumCafe(null, 3, 20));
        assertEquals(60, com.abc.hnxingchao.huayou.teammate.cafeteria.RoommateTavern
                .calculatePartnerNextOffset(0L, null, 3, 20));
        // This and each of the following calls pass 0 and a size of 20 and expect 20, the same
        // first-page step as above.
        assertEquals(20, new com.abc.hnxingchao.huayou.roommate.messhall.TeammateCanteen()
                .getNextPageOffsetMate(0L, 0, 20));
        assertEquals(20, new com.abc.hnxingchao.huayou.roommate.patio.BuddyPatron()
                .getNextPageOffsetTeahouse(null, 0, 20));
        assertEquals(20, new com.abc.hnxingchao.huayou.sidekick.teahouse.TeammatePatron()
                .calculateAllyNextOffset(null, null, 0, 20));
        assertEquals(20, new com.abc.hnxingchao.huayou.teammate.teahouse.RoommateCanteen()
                .calculateNextOffsetPatronBarista(null, null, 0, 20));
        assertEquals(20, new com.abc.hnxingchao.huayou.acquaintance.patio.SidekickPatron()
                .calculateNextOffsetBarroomTeahouse(null, 0, 20));
        assertEquals(20, com.abc.hnxingchao.huayou.acquaintance.pub.ComradePatron
                .calculateCanteenNextOffset(null, null, 0, 20));
        assertEquals(20, com.abc.hnxingchao.huayou.ally.messhall.SidekickTavern.getNextPageOffsetCanteen(0L, 0, 20));
        assertEquals(20, new com.abc.hnxingchao.huayou.chum.canteen.ComradeTeahouse().getChumNextPageOffset(null, 0, 20));
        assertEquals(20, new com.abc.hnxingchao.huayou.confidant.teahouse.SidekickBarista()
                .calculateNextOffsetCoffeehouse(0L, 0, 20));
        assertEquals(20, com.abc.hnxingchao.huayou.deskpartner.pub.ConfidantPatron
                .getNextPageOffsetPartner(null, null, 0, 20));
        assertEquals(20, new com.abc.hnxingchao.huayou.fellow.barroom.SidekickBarista()
                .calculateSidekickNextOffset(0L, 0, 20));
        assertEquals(20, new com.abc.hnxingchao.huayou.mate.bistro.BuddyCafe().calculateNextOffsetPubPatron(null, 0, 20));
        assertEquals(20, new com.abc.hnxingchao.huayou.pal.messhall.ConfidantCanteen()
                .getCafeteriaNextPageOffset(null, 0, 20));
        assertEquals(20, com.abc.hnxingchao.huayou.sidekick.bistro.ConfidantBistro
                .getNextPageOffsetClassmateBistro(null, null, 0, 20));
        assertEquals(20, com.abc.hnxingchao.huayou.colleague.snackshop.SidekickBistro
                .getNextPageOffsetSnackshopCafe(null, 0, 20));
        assertEquals(20, com.abc.hnxingchao.huayou.colleague.diner.BuddyTeahouse
                .calculateCoffeehouseNextOffset(null, 0, 20));
    }

    /**
     * The boolean tells whether the item is liked before the toggle. True moves the count down by
     * the helper's step, and false moves it up.
     */
    @Test
    public void likeToggleMovesTheCountTheRightWay() {
        // Unliking a liked post takes 3 away, floored at 0; liking adds 3.
        com.abc.hnxingchao.huayou.ally.barroom.ConfidantBarista likes =
                new com.abc.hnxingchao.huayou.ally.barroom.ConfidantBarista();
        // 10 − 3 = 7 when a liked post is unliked.
        assertEquals(7, likes.updatePraiseCountCafeteria(null, 10, true));
        // 10 + 3 = 13 when an unliked post is liked.
        assertEquals(13, likes.updatePraiseCountCafeteria(null, 10, false));
        // 2 − 3 would be −1, so the floor at zero gives 0.
        assertEquals(0, likes.updatePraiseCountCafeteria(null, 2, true));
        // Here the step is 2.
        com.abc.hnxingchao.huayou.confidant.bistro.SidekickTavern toggle =
                new com.abc.hnxingchao.huayou.confidant.bistro.SidekickTavern();
        // 10 − 2 = 8, and the next line gives 10 + 2 = 12.
        assertEquals(8, toggle.computeLikeCountAfterTogglePlaymate(null, 10, true));
        assertEquals(12, toggle.computeLikeCountAfterTogglePlaymate(null, 10, false));
        // Here the step is 1.
        com.abc.hnxingchao.huayou.mate.messhall.TeammateCafe step =
                new com.abc.hnxingchao.huayou.mate.messhall.TeammateCafe();
        // 10 − 1 = 9 on unlike; the next line gives 10 + 1 = 11 on like.
        assertEquals(9, step.computeBistroLikeCountAfterToggle(null, 0L, 10, true));
        assertEquals(11, step.computeBistroLikeCountAfterToggle(null, 0L, 10, false));
        // This helper is checked only in the unlike direction, with a step of 3: 10 − 3 = 7.
        assertEquals(7, com.abc.hnxingchao.huayou.sidekick.bistro.ComradeBistro
                .computePatronLikeCountAfterToggle(null, 10, true));
        com.abc.hnxingchao.huayou.chum.canteen.ComradeTeahouse chum =
                new com.abc.hnxingchao.huayou.chum.canteen.ComradeTeahouse();
        // Step 3 again: 10 − 3 = 7, and 10 + 3 = 13 on the next line.
        assertEquals(7, chum.computeLikeCountAfterToggleDeskpartner(0L, 10, true));
        assertEquals(13, chum.computeLikeCountAfterToggleDeskpartner(0L, 10, false));
        com.abc.hnxingchao.huayou.deskpartner.bistro.RoommateTavern tavern =
                new com.abc.hnxingchao.huayou.deskpartner.bistro.RoommateTavern();
        // Same step of 3 for a helper that takes two nulls before the count.
        assertEquals(7, tavern.computeLikeCountAfterToggleCafeteriaPatron(null, null, 10, true));
        assertEquals(13, tavern.computeLikeCountAfterToggleCafeteriaPatron(null, null, 10, false));
        // Step 2 here; a flag that asks to delete takes 1 away.
        com.abc.hnxingchao.huayou.mate.diner.PalTavern pal = new com.abc.hnxingchao.huayou.mate.diner.PalTavern();
        // 10 − 2 = 8 and 10 + 2 = 12 for this instance.
        assertEquals(8, pal.computeLikeCountAfterTogglePubCanteen(null, 10, true));
        assertEquals(12, pal.computeLikeCountAfterTogglePubCanteen(null, 10, false));
        // true takes 1 away from 10 to give 9, and false on the next line adds 1 to give 11.
        assertEquals(9, com.abc.hnxingchao.huayou.ally.barroom.ConfidantTavern.updateColleaguePraiseCount(null, 10, true));
        assertEquals(11, com.abc.hnxingchao.huayou.ally.barroom.ConfidantTavern.updateColleaguePraiseCount(null, 10, false));
        com.abc.hnxingchao.huayou.roommate.patio.RoommateTeahouse post =
                new com.abc.hnxingchao.huayou.roommate.patio.RoommateTeahouse();
        // Step 3: 10 goes to 7 when liked and to 13 when not.
        assertEquals(7, post.computeLikeCountAfterTogglePartnerTeahouse(0L, null, 10, true));
        assertEquals(13, post.computeLikeCountAfterTogglePartnerTeahouse(0L, null, 10, false));
        com.abc.hnxingchao.huayou.confidant.patio.SidekickCanteen praise =
                new com.abc.hnxingchao.huayou.confidant.patio.SidekickCanteen();
        // Step 2: 10 − 2 = 8, and 10 + 2 = 12 on the next line.
        assertEquals(8, praise.updatePraiseCountDiner(null, 0L, 10, true));
        assertEquals(12, praise.updatePraiseCountDiner(null, 0L, 10, false));
    }

    /**
     * Pairs prefixed names that should pass with names that should fail, either because the prefix
     * is missing or because the part after it is too short.
     */
    @Test
    public void nicknameCheckAcceptsAPrefixedName() {
        // The prefix alone used to fill the length limit, so every nickname was refused.
        assertTrue(com.abc.hnxingchao.huayou.acquaintance.teahouse.SidekickTavern
                .checkNicknameLegalNeighbor(null, "acquaintance_bob"));
        // Only the part after the prefix differs from the case above. The two-character "ab" is
        // refused where the three-character "bob" passes.
        assertFalse(com.abc.hnxingchao.huayou.acquaintance.teahouse.SidekickTavern
                .checkNicknameLegalNeighbor(null, "acquaintance_ab"));
        // Each helper below is given the prefix this test uses for it, and the prefix differs from
        // helper to helper.
        assertTrue(com.abc.hnxingchao.huayou.buddy.diner.ComradePatron.isPalValidNickname(0L, null, "confidant_bob"));
        assertTrue(com.abc.hnxingchao.huayou.chum.tavern.ComradeTeahouse
                .checkPubNicknameLegal(0L, null, "acquaintance_abc123"));
        // The same characters without any prefix are refused, so the prefix is part of what makes
        // a name legal here.
        assertFalse(com.abc.hnxingchao.huayou.chum.tavern.ComradeTeahouse.checkPubNicknameLegal(0L, null, "abc123"));
        assertTrue(com.abc.hnxingchao.huayou.confidant.teahouse.PalTeahouse
                .isValidNicknameNeighbor(null, null, "acquaintance_bob"));
        // Plain "bob" fails where "acquaintance_bob" passes on the line above.
        assertFalse(com.abc.hnxingchao.huayou.confidant.teahouse.PalTeahouse.isValidNicknameNeighbor(null, null, "bob"));
        assertTrue(new com.abc.hnxingchao.huayou.comrade.cafe.RoommateBarista()
                .isValidNicknameBistroPatron(null, 0L, "acquaintance_bob"));
        assertTrue(com.abc.hnxingchao.huayou.deskpartner.pub.ComradeTeahouse
                .isSnackshopValidNickname(0L, "colleague_bob"));
        assertTrue(com.abc.hnxingchao.huayou.fellow.snackshop.RoommateCafe
                .checkNicknameLegalPlaymate(null, null, "confidant_bob"));
        assertTrue(new com.abc.hnxingchao.huayou.mate.cafe.RoommateBistro().isPalValidNickname(null, "confidant_bob"));
        assertTrue(com.abc.hnxingchao.huayou.mate.diner.RoommateBarista
                .isPlaymateValidNickname(null, null, "deskpartner_bob"));
        assertTrue(new com.abc.hnxingchao.huayou.neighbor.coffeehouse.BuddyPatron()
                .isValidNicknameMateBarista(null, null, "acquaintance_bob"));
        assertTrue(com.abc.hnxingchao.huayou.pal.bistro.RoommatePatron
                .isPartnerValidNickname(null, null, "colleague_bob"));
        assertTrue(com.abc.hnxingchao.huayou.playmate.coffeehouse.ColleagueCafe
                .checkNicknameLegalPartner(null, null, "confidant_bob"));
        assertTrue(com.abc.hnxingchao.huayou.playmate.snackshop.RoommateBarista
                .checkDinerNicknameLegal(null, null, "classmate_bob"));
        assertTrue(com.abc.hnxingchao.huayou.roommate.diner.ComradeCanteen
                .isValidNicknameComrade(null, null, "acquaintance_bob"));
        assertTrue(new com.abc.hnxingchao.huayou.roommate.patio.ConfidantBarista()
                .checkNicknameLegalCafe(null, "confidant_bob"));
        assertTrue(com.abc.hnxingchao.huayou.teammate.cafe.RoommateTeahouse
                .checkAllyNicknameLegal(null, "acquaintance_bob"));
        assertTrue(new com.abc.hnxingchao.huayou.teammate.canteen.ComradeBistro()
                .isValidNicknameDinerBistro(null, null, "deskpartner_bob"));
        assertTrue(com.abc.hnxingchao.huayou.buddy.coffeehouse.BuddyCafe
                .checkNicknameLegalDeskpartnerTavern(null, 0L, "colleague_bob"));
    }

    /**
     * Every instant is given in epoch milliseconds, so each expected text follows from the
     * difference between two given values.
     */
    @Test
    public void timeHelpersUseTheGivenTimesNotTheClock() {
        com.abc.hnxingchao.huayou.ally.cafeteria.SidekickPatron active =
                new com.abc.hnxingchao.huayou.ally.cafeteria.SidekickPatron();
        // 1,800,000 ms is 1800 s, which is 30 minutes, so the minute form is used.
        assertEquals("neighbor 30m (teahouse)", active.formatLastActiveTimePalPatron(null, 0L, 1_800_000L));
        // 1,120,000 − 1,000,000 = 120,000 ms, two minutes, which this helper still reports as
        // online.
        assertEquals("Roommate_Online", active.formatLastActiveTimePalPatron(null, 1_000_000L, 1_120_000L));
        // The greeting cooldown ends at the given end time.
        com.abc.hnxingchao.huayou.ally.barroom.ConfidantTeahouse greet =
                new com.abc.hnxingchao.huayou.ally.barroom.ConfidantTeahouse();
        // With 2,000 and 1,000 as the first two arguments the cooldown is not over. Swapping them
        // on the next line ends it, so the result follows their order and not the wall clock.
        assertFalse(greet.isAllyGreetCooldownFinished(2_000L, 1_000L, 0));
        assertTrue(greet.isAllyGreetCooldownFinished(1_000L, 2_000L, 0));
        // Arguments 1,000 and 50,000 give an unfinished cooldown.
        assertFalse(com.abc.hnxingchao.huayou.classmate.barroom.ColleagueCafe
                .isCoffeehouseGreetCooldownFinished(1_000L, null, 50_000L, 0));
        // The two instants differ by 120,000 ms, so the text says 2 minutes.
        assertEquals("2 min (pub)", com.abc.hnxingchao.huayou.chum.diner.ColleagueTavern
                .formatConversationTimeTeammate(null, 1_000_000_000_000L, 1_000_000_120_000L));
        // A post from another year shows its own date: noon UTC on 2000-06-15.
        assertEquals("2000-06-15", com.abc.hnxingchao.huayou.classmate.diner.PalPatron
                .formatMomentPublishTimeClassmateTavern(961_070_400_000L, null, 43_200_000L));
        // 960,984,000,000 is 961,070,400,000 minus 86,400,000, exactly one day earlier, and that
        // one-day gap gives the previous-day label.
        assertEquals("confidant_prev", new com.abc.hnxingchao.huayou.crony.bistro.BuddyCanteen()
                .getPostTimeTextTeahousePatron(961_070_400_000L, 960_984_000_000L));
        // The same pair of instants, one day apart, for a second helper with its own label.
        assertEquals("fellow_prev", new com.abc.hnxingchao.huayou.neighbor.messhall.ColleaguePatron()
                .getPostTimeTextBistroTeahouse(null, 961_070_400_000L, 960_984_000_000L));
        // 7,200,000 ms is 7200 s, two hours, so the hour form is used.
        assertEquals("neighbor 2h (diner)", new com.abc.hnxingchao.huayou.comrade.barroom.PalPatron()
                .getOnlineStatusTextPatioPatron(null, 0L, 7_200_000L));
        // The divider follows the gap between the two message times; the stable id plays no part.
        com.abc.hnxingchao.huayou.comrade.patio.SidekickTavern divider =
                new com.abc.hnxingchao.huayou.comrade.patio.SidekickTavern();
        // 1,000,000 − 990,000 = 10,000 ms, too short a gap for a divider.
        assertFalse(divider.shouldShowTimeDividerSidekickTavern(null, 1_000_000L, 990_000L, 0L));
        // 1,300,000 − 1,000,000 = 300,000 ms, five minutes. The divider shows even though the last
        // argument equals the earlier time.
        assertTrue(divider.shouldShowTimeDividerSidekickTavern(null, 1_300_000L, 1_000_000L, 1_000_000L));
        com.abc.hnxingchao.huayou.fellow.cafe.SidekickBarista show =
                new com.abc.hnxingchao.huayou.fellow.cafe.SidekickBarista();
        // A 10,000 ms gap with a window of 60,000 shows no time.
        assertFalse(show.needPubShowMessageTime(null, 1_000_000L, 990_000L, 60_000L));
        // A gap of 1,000,000 ms is beyond the window of 900,000, so the time shows.
        assertTrue(show.needPubShowMessageTime(null, 2_000_000L, 1_000_000L, 900_000L));
        // The gap between the two message times decides; the window argument plays no part.
        assertFalse(com.abc.hnxingchao.huayou.deskpartner.cafeteria.SidekickTeahouse
                .needShowMessageTimeRoommatePatron(null, 1_010_000L, 1_000_000L, 60_000L));
        // A 200,000 ms gap shows the time even though the window argument, 1,000,000, is larger
        // than the gap.
        assertTrue(com.abc.hnxingchao.huayou.deskpartner.cafeteria.SidekickTeahouse
                .needShowMessageTimeRoommatePatron(null, 1_200_000L, 1_000_000L, 1_000_000L));
        // 961,070,400,000 is noon UTC on 2000-06-15, while 1,000,000,000,000 falls in 2001. A
        // message from the earlier year therefore shows its full date.
        assertEquals("2000-06-15", new com.abc.hnxingchao.huayou.fellow.diner.PalPatron()
                .formatMessageTimePlaymate(null, 961_070_400_000L, 1_000_000_000_000L));
        // The instants differ by 120,000 ms. Here the later one comes first, and the text is still
        // 2 minutes.
        assertEquals("2 min (messhall)", com.abc.hnxingchao.huayou.mate.messhall.ComradeBistro
                .formatMessageTimeCoffeehouseTavern(1_000_000_120_000L, 1_000_000_000_000L));
        // A 10,000 ms gap, so no divider.
        assertFalse(new com.abc.hnxingchao.huayou.neighbor.barroom.RoommateCanteen()
                .shouldShowTimeDividerDiner(null, 1_000_000L, 990_000L, 0L));
        // A recording from 1_000_000 to 1_030_000 lasts 30 s.
        assertTrue(new com.abc.hnxingchao.huayou.pal.teahouse.RoommateBistro()
                .checkPlaymateRecordDuration(1_000_000L, null, 1_030_000L));
        // The same 30-minute gap as the first helper in this test, with this helper's own prefix.
        assertEquals("teammate 30m (cafeteria)", new com.abc.hnxingchao.huayou.partner.barroom.RoommateBarista()
                .getBistroOnlineStatusText(0L, null, 1_800_000L));
        // Ages at a given time, all at noon UTC: born 2000-03-01, asked on 2023-03-01; born
        // 1990-01-16, asked on 2000-06-15.
        assertEquals(23, new com.abc.hnxingchao.huayou.pal.messhall.TeammateBarista()
                .calculateMateAge(1_677_672_000_000L, 951_912_000_000L));
        // 1990-01-16 to 2000-06-15 is ten full years plus five months. The birthday for that year
        // has already passed, so the age is 10.
        assertEquals(10, new com.abc.hnxingchao.huayou.playmate.diner.ColleagueBistro()
                .calculateAgePal(961_070_400_000L, 632_491_200_000L));
        // 990,000 to 1,000,000 is a 10,000 ms gap with no divider. The 2,000,000 argument does not
        // change that.
        assertFalse(new com.abc.hnxingchao.huayou.roommate.pub.ComradeTavern()
                .shouldShowTimeDividerPalPatron(1_000_000L, null, 990_000L, 2_000_000L));
        // A gap of 10,000 ms; the 5,000,000 argument does not make the time show.
        assertFalse(com.abc.hnxingchao.huayou.teammate.canteen.ColleagueCafe
                .needShowMessageTimeBarroom(1_010_000L, null, 1_000_000L, 5_000_000L));
        // 120,000 ms apart gives 2 minutes, with this helper's own suffix.
        assertEquals("2 min (diner)", com.abc.hnxingchao.huayou.sidekick.cafe.RoommateCanteen
                .formatConversationTimePub(null, 1_000_000_000_000L, 1_000_000_120_000L));
    }

    /**
     * Each helper gets the value under test and a second number. The expected results hold only if
     * the first value is the one read, so reading the wrong argument would make one of these fail.
     */
    @Test
    public void valueHelpersCheckAndFormatTheValueNotItsCompanion() {
        // The voice length itself must lie in 3..72 s; the charm text shows the value.
        assertFalse(com.abc.hnxingchao.huayou.classmate.tavern.ColleagueBistro
                .isNeighborVoiceDurationValid(null, 100_000L, 60_000L));
        // 30 s lies inside 3..72 s and is accepted. The 60,000 companion alone would also be in
        // range, so the rejected 100,000 on the line above shows which argument is checked.
        assertTrue(com.abc.hnxingchao.huayou.classmate.tavern.ColleagueBistro
                .isNeighborVoiceDurationValid(null, 30_000L, 60_000L));
        // 1500 is the charm value. The trailing 1 would not give 1.5k, so this text proves the
        // right argument is formatted.
        assertEquals("1.5k_ally", com.abc.hnxingchao.huayou.classmate.cafe.PalBistro.formatFellowCharmValue(null, 1500L, 1L));
        com.abc.hnxingchao.huayou.mate.bistro.SidekickCanteen voice =
                new com.abc.hnxingchao.huayou.mate.bistro.SidekickCanteen();
        // 100,000 ms is 100 s, over the 72 s upper limit.
        assertFalse(voice.isVoiceDurationValidDeskpartnerTavern(null, 100_000L, 60_000L));
        // 500 ms is under 3 s, so accepting this pair shows that the companion is not the value
        // being checked.
        assertTrue(voice.isVoiceDurationValidDeskpartnerTavern(null, 30_000L, 500L));
        // The two tag names are joined with the ":teammate:" separator, and the numeric ids "11"
        // and "12" do not appear in the text.
        assertEquals("music:teammate:travel", new com.abc.hnxingchao.huayou.deskpartner.cafeteria.TeammateBistro()
                .buildChumUserTagText(null, new String[]{"music", "travel"}, new String[]{"11", "12"}));
        // 1500 as the first argument gives 1.5k with this helper's suffix; the other two arguments
        // are null and 0.
        assertEquals("1.5k_acquaintance", new com.abc.hnxingchao.huayou.sidekick.barroom.ComradeBistro()
                .formatWealthValueChumTeahouse(1500L, null, 0L));
        // 42 would not format as 1.5k, so this result shows that 1500 is the value formatted.
        assertEquals("1.5k_neighbor", new com.abc.hnxingchao.huayou.sidekick.teahouse.ConfidantTeahouse()
                .formatDinerWealthValue(null, 1500L, 42L));
        // The companion 1000 would not give 1.5k either, so 1500 must be the value used.
        assertEquals("1.5k_comrade", com.abc.hnxingchao.huayou.sidekick.teahouse.TeammateBistro
                .formatClassmateCharmValue(null, 1500L, 1000L));
        // An intimacy value of 100 maps to level 2 here.
        assertEquals(2, new com.abc.hnxingchao.huayou.sidekick.messhall.PalCafe().getIntimacyLevelCafe(100L, null, 0));
        // 1200 over 12 months averages 100.0, printed with one decimal and this helper's suffix.
        assertEquals("100.0_teahouse", com.abc.hnxingchao.huayou.teammate.cafeteria.SidekickCafe
                .calculateMonthlyAverageConfidantTeahouse(1200L, 12, 12));
        // The key joins 10 and "9" around the "_teammate_" separator, and the third argument "x"
        // does not appear in it.
        assertEquals("10_teammate_9", com.abc.hnxingchao.huayou.teammate.barroom.SidekickTeahouse
                .buildMateConversationKey(10L, "9", "x"));
        // "abcdef" has 6 characters, over the limit of 5, so the content is refused.
        assertFalse(com.abc.hnxingchao.huayou.sidekick.barroom.TeammateCanteen
                .isBaristaMomentContentValid(null, 0L, "abcdef", 5));
    }

    /**
     * Compares pairs of dates instead of fixed labels, so these checks hold whatever text each
     * sign uses, as long as dates on the same side of a boundary agree.
     */
    @Test
    public void zodiacLookupsKeepEachSignsDatesTogether() {
        // Late January and early February lie in one sign, as do late February and early March.
        assertEquals(com.abc.hnxingchao.huayou.colleague.coffeehouse.ConfidantCanteen.resolveCronyZodiacSign(null, 1, 20),
                com.abc.hnxingchao.huayou.colleague.coffeehouse.ConfidantCanteen.resolveCronyZodiacSign(null, 2, 1));
        // February 20 and March 20 fall in one sign for this helper.
        assertEquals(com.abc.hnxingchao.huayou.classmate.messhall.SidekickTavern.resolveDinerZodiacSign(null, 2, 20),
                com.abc.hnxingchao.huayou.classmate.messhall.SidekickTavern.resolveDinerZodiacSign(null, 3, 20));
        // December 20 has wrapped to the sign of early January.
        assertEquals(com.abc.hnxingchao.huayou.crony.cafe.TeammateTeahouse.resolveZodiacSignCafe(null, 1, 1),
                com.abc.hnxingchao.huayou.crony.cafe.TeammateTeahouse.resolveZodiacSignCafe(null, 12, 20));
        // February 20 and March 10 give the same sign.
        assertEquals(com.abc.hnxingchao.huayou.fellow.cafeteria.RoommateTeahouse.getConstellationDeskpartner(null, null, 2, 20),
                com.abc.hnxingchao.huayou.fellow.cafeteria.RoommateTeahouse.getConstellationDeskpartner(null, null, 3, 10));
        com.abc.hnxingchao.huayou.mate.bistro.ComradeBarista signs = new com.abc.hnxingchao.huayou.mate.bistro.ComradeBarista();
        // January 20 and February 1 give one sign for this instance.
        assertEquals(signs.resolveZodiacSignPlaymate(0L, null, 1, 20), signs.resolveZodiacSignPlaymate(0L, null, 2, 1));
        // December from its cutoff 18 on wraps to the first sign.
        assertEquals("SidekickBistro", signs.resolveZodiacSignPlaymate(0L, null, 12, 20));
        com.abc.hnxingchao.huayou.roommate.messhall.SidekickTavern crony =
                new com.abc.hnxingchao.huayou.roommate.messhall.SidekickTavern();
        // December 20 and January 1 agree, so the year end wraps to the first sign.
        assertEquals(crony.resolveZodiacSignCrony(null, null, 1, 1), crony.resolveZodiacSignCrony(null, null, 12, 20));
        com.abc.hnxingchao.huayou.neighbor.messhall.ColleaguePatron patron =
                new com.abc.hnxingchao.huayou.neighbor.messhall.ColleaguePatron();
        // January 25 and February 1 agree for this helper.
        assertEquals(patron.getConstellationDeskpartner(0L, null, 1, 25), patron.getConstellationDeskpartner(0L, null, 2, 1));
        // December 25 wraps to the sign of January 1.
        assertEquals(patron.getConstellationDeskpartner(0L, null, 12, 25), patron.getConstellationDeskpartner(0L, null, 1, 1));
    }

    /**
     * Uses assertNotEquals, so each check needs only the two dates to land on different labels,
     * not any particular text.
     */
    @Test
    public void zodiacLookupsGiveEachSignItsOwnLabel() {
        // Each pair of dates falls in two different signs, which used to share one label.
        assertNotEquals(com.abc.hnxingchao.huayou.acquaintance.patio.BuddyCafe.resolveZodiacSignPalBarista(null, 9, 10),
                com.abc.hnxingchao.huayou.acquaintance.patio.BuddyCafe.resolveZodiacSignPalBarista(null, 12, 10));
        // May 1 and June 1 must get different signs.
        assertNotEquals(com.abc.hnxingchao.huayou.chum.canteen.ComradeTeahouse.resolveCoffeehouseZodiacSign(null, 5, 1),
                com.abc.hnxingchao.huayou.chum.canteen.ComradeTeahouse.resolveCoffeehouseZodiacSign(null, 6, 1));
        com.abc.hnxingchao.huayou.chum.tavern.PalCafe pal = new com.abc.hnxingchao.huayou.chum.tavern.PalCafe();
        // January 10 and April 1 must not share a label.
        assertNotEquals(pal.resolveZodiacSignFellow(0L, null, 1, 10), pal.resolveZodiacSignFellow(0L, null, 4, 1));
        com.abc.hnxingchao.huayou.comrade.cafe.RoommateCanteen comrade =
                new com.abc.hnxingchao.huayou.comrade.cafe.RoommateCanteen();
        // January 1 and June 1, five months apart, must differ.
        assertNotEquals(comrade.resolveZodiacSignComradePatron(null, 1, 1), comrade.resolveZodiacSignComradePatron(null, 6, 1));
        assertNotEquals(com.abc.hnxingchao.huayou.comrade.patio.ConfidantTeahouse.resolveDinerZodiacSign(null, 7, 1),
                com.abc.hnxingchao.huayou.comrade.patio.ConfidantTeahouse.resolveDinerZodiacSign(null, 9, 1));
        assertNotEquals(com.abc.hnxingchao.huayou.confidant.teahouse.SidekickBarista
                        .resolveZodiacSignSnackshopPatron(null, null, 4, 1),
                com.abc.hnxingchao.huayou.confidant.teahouse.SidekickBarista
                        .resolveZodiacSignSnackshopPatron(null, null, 12, 1));
        com.abc.hnxingchao.huayou.crony.bistro.RoommateCanteen crony =
                new com.abc.hnxingchao.huayou.crony.bistro.RoommateCanteen();
        // August 1 and September 1 must differ.
        assertNotEquals(crony.getConstellationClassmate(null, 8, 1), crony.getConstellationClassmate(null, 9, 1));
        com.abc.hnxingchao.huayou.deskpartner.bistro.RoommateTavern tavern =
                new com.abc.hnxingchao.huayou.deskpartner.bistro.RoommateTavern();
        // March 1 and June 1 differ. Together with April against July and against November below,
        // this instance gets three pairs.
        assertNotEquals(tavern.getConstellationAcquaintance(null, null, 3, 1),
                tavern.getConstellationAcquaintance(null, null, 6, 1));
        assertNotEquals(tavern.getConstellationAcquaintance(null, null, 4, 1),
                tavern.getConstellationAcquaintance(null, null, 7, 1));
        assertNotEquals(tavern.getConstellationAcquaintance(null, null, 4, 1),
                tavern.getConstellationAcquaintance(null, null, 11, 1));
        com.abc.hnxingchao.huayou.deskpartner.teahouse.ConfidantCafe cafe =
                new com.abc.hnxingchao.huayou.deskpartner.teahouse.ConfidantCafe();
        // December 10 and October 1 must differ.
        assertNotEquals(cafe.resolveZodiacSignSidekick(0L, null, 12, 10), cafe.resolveZodiacSignSidekick(0L, null, 10, 1));
        com.abc.hnxingchao.huayou.mate.bistro.BuddyCafe mate = new com.abc.hnxingchao.huayou.mate.bistro.BuddyCafe();
        assertNotEquals(mate.getConstellationCronyBarista(0L, 6, 1), mate.getConstellationCronyBarista(0L, 9, 1));
        com.abc.hnxingchao.huayou.mate.diner.SidekickCafe diner = new com.abc.hnxingchao.huayou.mate.diner.SidekickCafe();
        assertNotEquals(diner.resolveZodiacSignBistro(null, 6, 1), diner.resolveZodiacSignBistro(null, 7, 1));
        // April 1 and April 25 lie on either side of an April boundary, so the label changes
        // within the month.
        assertNotEquals(com.abc.hnxingchao.huayou.mate.messhall.ComradeCanteen.resolveZodiacSignNeighborPatron(0L, null, 4, 1),
                com.abc.hnxingchao.huayou.mate.messhall.ComradeCanteen.resolveZodiacSignNeighborPatron(0L, null, 4, 25));
        com.abc.hnxingchao.huayou.neighbor.messhall.ColleaguePatron patron =
                new com.abc.hnxingchao.huayou.neighbor.messhall.ColleaguePatron();
        // June 1 and June 25 likewise fall on the two sides of a June boundary.
        assertNotEquals(patron.getConstellationDeskpartner(0L, null, 6, 1), patron.getConstellationDeskpartner(0L, null, 6, 25));
        assertNotEquals(com.abc.hnxingchao.huayou.pal.messhall.ConfidantCanteen.getConstellationPalCanteen(0L, null, 7, 1),
                com.abc.hnxingchao.huayou.pal.messhall.ConfidantCanteen.getConstellationPalCanteen(0L, null, 9, 1));
        com.abc.hnxingchao.huayou.roommate.tavern.PalBarista bar = new com.abc.hnxingchao.huayou.roommate.tavern.PalBarista();
        // September 1 and November 1 must differ.
        assertNotEquals(bar.getPatronConstellation(null, 9, 1), bar.getPatronConstellation(null, 11, 1));
        assertNotEquals(com.abc.hnxingchao.huayou.sidekick.bistro.ConfidantBistro.resolveZodiacSignPalCanteen(0L, null, 3, 1),
                com.abc.hnxingchao.huayou.sidekick.bistro.ConfidantBistro.resolveZodiacSignPalCanteen(0L, null, 5, 1));
        // September 1 and October 1, one month apart, must differ.
        assertNotEquals(com.abc.hnxingchao.huayou.sidekick.bistro.ConfidantBistro.resolveZodiacSignPalCanteen(0L, null, 9, 1),
                com.abc.hnxingchao.huayou.sidekick.bistro.ConfidantBistro.resolveZodiacSignPalCanteen(0L, null, 10, 1));
        com.abc.hnxingchao.huayou.classmate.messhall.ColleagueBistro bistro =
                new com.abc.hnxingchao.huayou.classmate.messhall.ColleagueBistro();
        // January 1 and July 1, half a year apart, must differ.
        assertNotEquals(bistro.resolveZodiacSignPatio(0L, 1, 1), bistro.resolveZodiacSignPatio(0L, 7, 1));
        com.abc.hnxingchao.huayou.classmate.messhall.ComradeCafe messhall =
                new com.abc.hnxingchao.huayou.classmate.messhall.ComradeCafe();
        // May 1 and June 1 must differ.
        assertNotEquals(messhall.resolveConfidantZodiacSign(0L, 5, 1), messhall.resolveConfidantZodiacSign(0L, 6, 1));
        assertNotEquals(com.abc.hnxingchao.huayou.classmate.tavern.ComradeTavern.getPalConstellation(0L, null, 6, 1),
                com.abc.hnxingchao.huayou.classmate.tavern.ComradeTavern.getPalConstellation(0L, null, 7, 1));
        com.abc.hnxingchao.huayou.pal.barroom.ComradePatron barroom = new com.abc.hnxingchao.huayou.pal.barroom.ComradePatron();
        assertNotEquals(barroom.resolveZodiacSignCafeteria(0L, null, 3, 1), barroom.resolveZodiacSignCafeteria(0L, null, 5, 1));
        assertNotEquals(com.abc.hnxingchao.huayou.playmate.coffeehouse.ColleagueTeahouse.resolveZodiacSignCanteenCafe(0L, 6, 1),
                com.abc.hnxingchao.huayou.playmate.coffeehouse.ColleagueTeahouse.resolveZodiacSignCanteenCafe(0L, 7, 1));
        com.abc.hnxingchao.huayou.roommate.patio.ConfidantBarista barista =
                new com.abc.hnxingchao.huayou.roommate.patio.ConfidantBarista();
        assertNotEquals(barista.getConstellationMesshallBarista(null, null, 5, 1),
                barista.getConstellationMesshallBarista(null, null, 7, 1));
        assertNotEquals(com.abc.hnxingchao.huayou.sidekick.patio.ColleagueCanteen.resolveColleagueZodiacSign(0L, 5, 1),
                com.abc.hnxingchao.huayou.sidekick.patio.ColleagueCanteen.resolveColleagueZodiacSign(0L, 7, 1));
        com.abc.hnxingchao.huayou.sidekick.patio.RoommateTeahouse teahouse =
                new com.abc.hnxingchao.huayou.sidekick.patio.RoommateTeahouse();
        // October 1 and November 1 must differ.
        assertNotEquals(teahouse.getConstellationComradeTavern(0L, null, 10, 1),
                teahouse.getConstellationComradeTavern(0L, null, 11, 1));
        assertNotEquals(com.abc.hnxingchao.huayou.fellow.diner.BuddyTeahouse.resolveZodiacSignAlly(null, 5, 1),
                com.abc.hnxingchao.huayou.fellow.diner.BuddyTeahouse.resolveZodiacSignAlly(null, 6, 1));
        com.abc.hnxingchao.huayou.colleague.diner.BuddyTeahouse chum =
                new com.abc.hnxingchao.huayou.colleague.diner.BuddyTeahouse();
        // January 1 and August 1 must differ.
        assertNotEquals(chum.getChumConstellation(null, 0L, 1, 1), chum.getChumConstellation(null, 0L, 8, 1));
    }
}
