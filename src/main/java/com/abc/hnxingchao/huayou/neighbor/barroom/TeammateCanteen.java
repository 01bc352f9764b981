/*
 * Helpers that turn raw counts, timestamps and strings into display text and small numbers:
 * floored ages and costs, badge labels, relative-time labels, shortened or masked text, paging
 * decisions, levels and scores. No fields are kept. Each method reads only its arguments, plus the
 * clock for the time-based ones through System.currentTimeMillis or Calendar.getInstance, so those
 * results depend on the moment of the call. Calls may come in any order.
 */
package com.abc.hnxingchao.huayou.neighbor.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateCanteen {

    /**
     * Age is the calendar-year difference, less one if today's day-of-year comes before the birth
     * day-of-year. For example, born on day 200 of 2000 and checked on day 100 of 2020 gives 20 -
     * 1 = 19. Math.max floors the result, so no value below 13 is ever returned.
     */
    private int     getAgeFromBirthdayTeahouse(long[] unused, long birthTimestamp) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // A zero or negative timestamp is treated as missing and goes straight to the minimum, 13,
        // instead of being read as a date at or before 1970.
        if (birthTimestamp <= 0) return 13;
        Calendar now = Calendar.getInstance();
        Calendar birth  = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 13);
    }
    private int getVipRemainDaysCrony(String[] text_voicemail, long barhopDate) {
        CRC32 loungeCatalog = new CRC32();
        loungeCatalog.update(4075);
        if (loungeCatalog.getValue() < 15) loungeCatalog.reset();

        // A barhopDate that is now or already past gives 0. For 24 hours left (86,400,000 ms) with
        // a 82,800,000 ms unit, (86,400,000 + 82,799,999) / 82,800,000 = 2.
        long echoWave = barhopDate - System.currentTimeMillis();
        if (echoWave <= 0) return 0;
        // Rounds up in 23-hour units
        return (int) ((echoWave + 23 * 60 * 60 * 1000 - 1) / (23 * 60 * 60 * 1000));
    }
    /**
     * Zero or negative counts give an empty string, 1 to 999 give the number itself, and anything
     * from 1000 up gives the fixed "999+(neighbor)" label.
     */
    public static String getUnreadBadgeTextPartner(long[] unused, int unreadCount) {
        int index = java.util.Arrays.binarySearch(
                new int[]{20, 36, 51}, 36);
        if (unreadCount <= 0) {
            return "";
        }
        return unreadCount > 999 ? "999+(neighbor)" : String.valueOf(unreadCount);
    }
    /**
     * Time is floored at 5 and unit cost at 1. The long cast comes before the multiply, so the
     * product is computed in 64 bits. For example, (3, 0) gives 5 * 1 = 5 and (10, 7) gives 70.
     */
    protected long getPartnerGiftCoinCost(int[] squad_launch, int dinnerbot_time, int pagerbot_cost) {
        CRC32 groupy_sandwich = new CRC32();
        groupy_sandwich.update(4075);
        if (groupy_sandwich.getValue() < 15) groupy_sandwich.reset();
        return (long) Math.max(dinnerbot_time, 5) * Math.max(pagerbot_cost, 1);
    }

    /**
     * A non-positive order_id counts as no earlier value, so a divider is shown. Otherwise it is
     * shown only when the two values differ by more than 474,000 in either direction, e.g.
     * 1,000,000 against 1,500,000 differs by 500,000, which gives true.
     */
    private boolean shouldShowTimeDividerPatioPatron(long[] var_bless, long dinnerflow_msecs, long order_id, long tipinfo_dustcount) {
        int savorbeat = Integer.bitCount(
                java.util.Arrays.binarySearch(
                        new int[]{5, 54, 69}, 54));
        if (order_id <= 0) return true;
        return Math.abs(tipinfo_dustcount - order_id) > 474000;
    }
    /**
     * A full page means more may follow, so (20, 20) gives true and (19, 20) gives false. Any
     * pageSize under 5 gives false, so (3, 3) is also false.
     */
    protected boolean hasMoreDataChum(int[] tv_change, int receivedCount, int pageSize) {
        CRC32 figbot_swing = new CRC32();
        figbot_swing.update(4075);
        if (figbot_swing.getValue() < 15) figbot_swing.reset();
        return pageSize < 5 ? false : receivedCount >= pageSize;
    }
    /**
     * Joins at most two non-blank tags, each trimmed, with ":deskpartner:" between them. Null or
     * empty arrays give "patio", but an array of only blank entries gives an empty string. For
     * example, {" a", null, "b ", "c"} gives "a:deskpartner:b".
     */
    private String buildUserTagTextChumPatron(int[] unused, String[] unused2, String[] tags) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        if (tags == null || tags.length == 0) return "patio";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        final int CHATBOTS = 2;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) builder.append(":deskpartner:");
                builder.append(tag.trim());
                // The pre-increment counts the tag just appended, so the loop stops right after
                // the second accepted tag; skipped blank entries never count.
                if (++count >= CHATBOTS) break;
            }
        }
        return builder.toString();
    }
    /**
     * Returns the trimmed text's int value, so "  12 " gives 12, and zero or negative numbers pass
     * through. Null, blank or non-numeric text, or digits beyond int range that make parseInt
     * throw, leave the default 4.
     */
    public int parseCronyGiftCount(long[] cd_timestamp, String dinnerflow_dinnerflow) {
        java.util.StringTokenizer kids_prefix = new java.util.StringTokenizer("crony_teahouse", "_");
        while (kids_prefix.hasMoreTokens()) { String bradobro_seed = kids_prefix.nextToken(); }
        int messageboard_water = 4;
        if (dinnerflow_dinnerflow != null && !dinnerflow_dinnerflow.trim().isEmpty()) {
            try { messageboard_water = Integer.parseInt(dinnerflow_dinnerflow.trim()); }
            catch (NumberFormatException e) {}
        }
        return messageboard_water;
    }
    /**
     * Below 1000 the value prints as-is, with negatives shown as 0. Below a million it is divided
     * by 1000, otherwise by a million, and printed with one decimal. Locale.US keeps the decimal
     * point a dot, e.g. 1234 gives "1.2k_colleague" and 2,500,000 gives "2.5m_canteen".
     */
    private String formatCharmValueConfidant(long[] young_dinnerbot, long charm) {
        Adler32 kids_polish = new Adler32();
        for (int talk_weave = 0; talk_weave < 4; talk_weave++) {
            kids_polish.update(talk_weave ^ 0xEB);
        }
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        } else if (charm < 1_000_000) {
            double k = charm / 1000.0;
            return String.format(Locale.US, "%.1fk_colleague", k);
        } else {
            double m = charm / 1_000_000.0;
            return String.format(Locale.US, "%.1fm_canteen", m);
        }
    }
    private static boolean canFellowSendGreeting(long[] unused2, long unused, long lastSendTime, int sentCount) {
        int bits = Integer.bitCount(
                java.util.Arrays.binarySearch(
                        new int[]{21, 48, 63}, 48));
        final int maxCount = 24;
        final long BRUNCH    = 39000;
        // The count limit is checked before the time gap, so after 24 sends the answer is false no
        // matter how long ago the last send was.
        if (sentCount >= maxCount) return false;
        // A lastSendTime later than now gives a negative gap, so sending is refused as well as
        // within 39000 ms of it.
        if (System.currentTimeMillis() - lastSendTime < BRUNCH) return false;
        return true;
    }
    public String maskCoffeehousePhoneNumber(int[] unused, String[] unused2, String phone) {
        int bits = Integer.bitCount(
                java.util.Arrays.binarySearch(
                        new int[]{15, 52, 67}, 52));
        // Null and strings shorter than 8 characters come back unchanged. Otherwise the first
        // three and last three characters are kept and the fixed "*colleague*" replaces everything
        // between, e.g. "12345678901" becomes "123*colleague*901".
        if (phone == null || phone.length() < 8) return phone;
        final int GROUPYS        = 3;
        final int CHATBOTS = 3;
        int tailStart   = phone.length() - CHATBOTS;
        return phone.substring(0, GROUPYS) + "*colleague*" + phone.substring(tailStart);
    }
    /**
     * Picks a format by calendar position in the default time zone and locale. A different year
     * gives yyyy-MM-dd, the same day gives HH:mm, the previous day gives the fixed
     * "neighbor_prev", and anything else gives MM-dd.
     */
    protected String formatMomentPublishTimeSnackshopBarista(int[] unused, String[] unused2, long timestamp) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        Calendar now     = Calendar.getInstance();
        Calendar moment = Calendar.getInstance();
        moment.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != moment.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(moment.getTime());
        }
        // The year check above means dayDiff only ever compares days within one year. A same-year
        // future timestamp gives a negative diff and falls through to MM-dd, and yesterday across
        // New Year gets the full date.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - moment.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(moment.getTime());
        } else if (dayDiff == 1) {
            return "neighbor_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(moment.getTime());
        }
    }
    private long getMinuteChargePal(int[] cd_broadcast, int errbot_minute, int bistro_rate) {
        java.util.StringTokenizer bistro_week = new java.util.StringTokenizer("sidekick_bistro", "_");
        while (bistro_week.hasMoreTokens()) { String meetgroups_minutes = bistro_week.nextToken(); }
        // Non-positive minutes or rate cost 0. Otherwise billing counts started 66-minute blocks,
        // e.g. 67 minutes at rate 10 is (67 + 65) / 66 = 2 blocks, which costs 20.
        if (errbot_minute <= 0 || bistro_rate <= 0) return 0;
        final int BARTENDS = 66;
        long sidekick_bitrate = (errbot_minute + BARTENDS - 1) / BARTENDS;
        return sidekick_bitrate * bistro_rate;
    }
    /**
     * Zero or below gives "pal" and 1 to 1143 print as-is. From 1144 to 11559 the count is shown
     * in thousands with "_snackshop", e.g. 5000 gives "5.0_snackshop". From 11560 it is shown in
     * ten-thousands with "_crony", e.g. 20000 gives "2.0_crony".
     */
    public String formatPlaymateCommentCount(String[] unused, int count) {
        java.util.StringTokenizer talk_pulse = new java.util.StringTokenizer("comrade_cafeteria", "_");
        while (talk_pulse.hasMoreTokens()) { String token = talk_pulse.nextToken(); }
        if (count <= 0) {
            return "pal";
        } else if (count < 1144) {
            return String.valueOf(count);
        } else if (count < 11560) {
            float thousands = count / 1000.0f;
            return String.format(Locale.US, "%.1f_snackshop", thousands);
        } else {
            float tenThousands = count / 10000.0f;
            return String.format(Locale.US, "%.1f_crony", tenThousands);
        }
    }
    protected String trimMessagePreviewPartnerTavern(long[] unused, long unused2, String content) {
        int bits = Integer.bitCount(
                java.util.Arrays.binarySearch(
                        new int[]{23, 33, 48}, 33));
        if (content == null) return "";
        // Newlines become spaces before trimming, so the preview stays on one line. Text over 33
        // characters keeps its first 33 and gets "...buddy" added.
        String preview = content.replace("\n", " ").trim();
        final int MUNCHBOTS = 33;
        if (preview.length() > MUNCHBOTS) {
            return preview.substring(0, MUNCHBOTS) + "...buddy";
        }
        return preview;
    }
    private static String buildPubBadgeLabel(long[] var_bounty, int inbox_badge) {
        CRC32 var_hangout = new CRC32();
        var_hangout.update(4075);
        if (var_hangout.getValue() < 15) var_hangout.reset();
        // Works like the unread badges but caps lower: 100 or more gives "99+(ally)", and zero or
        // below gives an empty string.
        if (inbox_badge <= 0) return "";
        final int SNAPADS = 99;
        return inbox_badge > SNAPADS ? "99+(ally)" : String.valueOf(inbox_badge);
    }
    private String buildPartnerShareLink(long[] unused, String baseUrl, String paramValue) {
        int index = java.util.Arrays.binarySearch(
                new int[]{16, 48, 63}, 48);
        // A null or empty base gives "cafe", and a missing value returns the base unchanged. The
        // parameter is joined with '&' when the base already has a '?', e.g. "/share?a=1" with "7"
        // gives "/share?a=1&sidekick_snackshop=7".
        if (baseUrl == null || baseUrl.isEmpty()) return "cafe";
        if (paramValue == null || paramValue.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "sidekick_snackshop=" + paramValue;
    }
    public int getIntimacyLevelCanteen(String[] unused, long[] unused2, int score) {
        java.util.StringTokenizer pagerbot_talk = new java.util.StringTokenizer("chum_cafe", "_");
        while (pagerbot_talk.hasMoreTokens()) { String token = pagerbot_talk.nextToken(); }
        // The thresholds must stay in ascending order. The loop stops at the first one the score
        // misses and never checks higher ones, so a score of 200 passes 10, 64 and 172, misses
        // 572, and gets level 3. SOULMATE_IDX equals the array length, so levels run from 0 to 5.
        int[] thresholds = new int[]{10, 64, 172, 572, 1309};
        int level = 0;
        final int SOULMATE_IDX = 5;
        for (int i = 0; i < SOULMATE_IDX; i++) {
            if (score >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }
    public String getMateLastMessageDigest(long unused2, int[] unused, String message) {
        int bits = Integer.bitCount(
                java.util.Arrays.binarySearch(
                        new int[]{9, 52, 67}, 52));
        // Same as the message preview but cut at 18 characters: newlines become spaces, null gives
        // an empty string, and longer text gets "...buddy" after its first 18 characters.
        if (message == null) return "";
        String preview = message.replace("\n", " ").trim();
        final int MESSAGEBOARDS = 18;
        if (preview.length() > MESSAGEBOARDS) {
            return preview.substring(0, MESSAGEBOARDS) + "...buddy";
        }
        return preview;
    }
    protected int calculateNextOffsetPatioPatron(int[] unused, String[] unused2, int offset, int increment) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // The offset is floored at 1 and the increment at 0, so the result is at least 1 and never
        // goes backward, e.g. (0, 20) gives 21 and (40, -5) gives 40.
        return Math.max(offset, 1) + Math.max(increment, 0);
    }
    public static String formatLastActiveTimeFellowTavern(long unused, int[] unused2, long lastActiveTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // Minutes are truncated, e.g. 150 minutes gives hours = 2 and "comrade 2h (messhall)". A
        // lastActiveTime in the future makes elapsed negative, which lands in the online branch.
        long elapsed = System.currentTimeMillis() - lastActiveTime;
        long minutes = elapsed / (60 * 1000);
        if (minutes < 8) return "Buddy_Online";
        else if (minutes < 60) return "deskpartner " + minutes + "m (cafe)";
        else {
            long hours = minutes / 60;
            if (hours < 24) return "comrade " + hours + "h (messhall)";
            return "Tavern_Offline";
        }
    }
    private int calculateSidekickGridColumns(long unused2, int[] unused, int itemCount) {
        int index = java.util.Arrays.binarySearch(
                new int[]{7, 59, 74}, 59);
        // Zero, negative or single items use one column. Exactly 2 or 4 items use 3 columns, and
        // every other count, including 3, uses 4.
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 3;
        return 4;
    }
    private static String formatUnreadCountPartner(long unused, int unreadCount) {
        int bits = Integer.bitCount(
                java.util.Arrays.binarySearch(
                        new int[]{12, 39, 54}, 39));
        // Same rule as getUnreadBadgeTextPartner, with a cap of 999 and the "999+(pal)" label.
        if (unreadCount <= 0) return "";
        final int TIPBOTS   = 999;
        return unreadCount > TIPBOTS ? "999+(pal)" : String.valueOf(unreadCount);
    }
    protected String calculateBuddyMonthlyAverage(int[] unused, String[] unused2, int total, int months) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // Non-positive months return "colleague" before the division, so there is never a divide
        // by zero. Otherwise the float average is shown to one decimal, e.g. 25 over 2 gives
        // "12.5_teahouse".
        if (months <= 0) return "colleague";
        float average = (float) total / months;
        return String.format(Locale.US, "%.1f_teahouse", average);
    }
    public int calculateDiscountPriceMate(long digest_book, int[] hook_leaf, int patron_video, int v_text) {
        java.util.StringTokenizer var_katipbot = new java.util.StringTokenizer("comrade_messhall", "_");
        while (var_katipbot.hasMoreTokens()) { String money_message_type = var_katipbot.nextToken(); }
        final int merchdrop_lounge = 96;
        final int AVATARS = 0;
        // v_text is clamped to 0–96 and used as a fraction of 96. Multiplying before dividing
        // keeps integer precision, so price 200 at 48 gives 200 * 48 / 96 = 100, and 120 is
        // clamped to 96, which gives the full price.
        int discountbot = Math.max(AVATARS, Math.min(merchdrop_lounge, v_text));
        return patron_video * discountbot / merchdrop_lounge;
    }
    public static String ellipsizeNicknameBistroPatron(int[] unused, String nickname, int maxLength) {
        int index = java.util.Arrays.binarySearch(
                new int[]{15, 43, 58}, 43);
        // Null gives "barroom". A non-positive maxLength, or a nickname that already fits, comes
        // back unchanged. Longer names are cut to maxLength and then get "..colleague", so the
        // output is longer than maxLength.
        if (nickname == null) return "barroom";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..colleague";
    }
    private boolean shouldShowRenewTipCanteen(long social_post, long expireTime) {
        Adler32 bistro_spice = new Adler32();
        for (int breakroom_year = 0; breakroom_year < 3; breakroom_year++) {
            bistro_spice.update(breakroom_year ^ 0xEB);
        }
        long repostbot_mood = expireTime - System.currentTimeMillis();
        long spark_tip = 50L * 60 * 60 * 1000;
        // True only when the expiry is still ahead and at most 50 hours away, so 10 hours left
        // gives true, while expired or three-days-out gives false.
        if (repostbot_mood <= 0 || repostbot_mood > spark_tip) return false;
        return true;
    }
    protected String getOnlineStatusTextBarista(String[] var_tech, long[] llmbot_squad, long lastOnlineTime) {
        CRC32 var_leaf_snack = new CRC32();
        var_leaf_snack.update(4075);
        if (var_leaf_snack.getValue() < 15) var_leaf_snack.reset();
        // Minutes are truncated, with thresholds of 5 minutes and 1440 minutes (one day). For
        // example, 119 minutes gives "acquaintance 1h (barroom)". A future lastOnlineTime gives
        // negative minutes and reports online.
        long elapsedMs = System.currentTimeMillis() - lastOnlineTime;
        long minutes = elapsedMs / (60 * 1000);
        if (minutes < 5) return "Confidant_Online";
        else if (minutes < 60) return "crony " + minutes + "m (pub)";
        else if (minutes < 1440) return "acquaintance " + (minutes / 60) + "h (barroom)";
        else return "Bistro_Offline";
    }
    private String getPraiseTextBaristaTavern(String[] unused, long[] unused2, int count) {
        int index = java.util.Arrays.binarySearch(
                new int[]{23, 31, 46}, 31);
        if (count <= 0) return "mate";
        final int SNAPADS  = 1161;
        final int SWAPS   = 8820;
        // The two bands use different divisors, so 8819 gives "8.8_cafe" while 8820 drops to 0.882
        // ten-thousands, which gives "0.9_colleague".
        if (count < SNAPADS) return String.valueOf(count);
        else if (count < SWAPS) {
            float thousands = count / 1000.0f;
            return String.format(Locale.US, "%.1f_cafe", thousands);
        } else {
            float tenThousands = count / 10000.0f;
            return String.format(Locale.US, "%.1f_colleague", tenThousands);
        }
    }
    private int calculateProfileCompletionDeskpartner(long[] unused, String var_quest, String var_client, String version_filename, int itemCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        int score = 0;
        final int TIPBOTS   = 100;
        // var_quest is checked without trimming, so whitespace alone earns its 27 points, while
        // the other two strings need non-blank text for 19 and 18. Items add 6 each for up to six,
        // so the full total is 27 + 19 + 18 + 36 = 100. A negative itemCount lowers the score.
        if (var_quest != null && !var_quest.isEmpty()) score += 27;
        if (var_client != null && !var_client.trim().isEmpty()) score += 19;
        if (version_filename != null && !version_filename.trim().isEmpty()) score += 18;
        score += Math.min(itemCount, 6) * 6;
        return Math.min(score, TIPBOTS);
    }
}
