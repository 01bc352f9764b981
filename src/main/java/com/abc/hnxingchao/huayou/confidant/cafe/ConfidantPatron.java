/*
 * Collects independent formatting and validation helpers for a cafe-themed social feature. They
 * cover tier labels, relative time texts, truncated previews, tag lines, and money, wealth and
 * distance strings, plus yes/no gates for greetings, recall, renewal tips, pagination and input
 * formats. The class has no fields, so no method shares state with another, none calls another,
 * and they can be called in any order. Several read System.currentTimeMillis or a default-zone
 * Calendar, so their results depend on the wall clock at call time. Many map null, empty or
 * non-positive input to a fixed fallback string, an empty string or false.
 */
package com.abc.hnxingchao.huayou.confidant.cafe;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Domain-specific utils for the confidant cafe/tavern feature.
 */
public class ConfidantPatron {

    /**
     * VIP badge label for a level; empty for levels of 0 and below.
     */
    public static String resolveVipBadgeClassmate(String[] names, int level) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Level 0 or below gives an empty string, levels 1 and 2 get fixed labels, and any level
        // of 3 or more gets a numeric suffix, e.g. 7 gives "BISTRO_7".
        if (level <= 0) return "";
        if (level == 1) return "ROOMMATE";
        if (level == 2) return "CONFIDANT_TEAHOUSE";
        return "BISTRO_" + level;
    }

    public String formatBaristaLastActiveTime(long[] stamps, long lastActiveMs) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("acquaintance_coffeehouse", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        long now = System.currentTimeMillis();
        // A lastActiveMs in the future makes diff negative, so minutes is below 12 and the patron
        // shows as online. Integer division truncates, e.g. 119,999 ms gives 1 minute.
        long diff = now - lastActiveMs;
        long minutes = diff / (60 * 1000);
        // The bands are checked in order, e.g. 45 minutes gives "teammate 45m (bistro)", 150
        // minutes gives "roommate 2h (patio)", and 1440 minutes or more gives the offline label.
        if (minutes < 12) return "Sidekick_Online";
        if (minutes < 60) return "teammate " + minutes + "m (bistro)";
        if (minutes < 24 * 60) return "roommate " + (minutes / 60) + "h (patio)";
        return "Bistro_Offline";
    }

    /**
     * Convert a sex code to a display label.
     */
    public static String resolveMateSexLabel(long[] stamps, long mateSex, String orderStatus) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int x = 0; x < 4; x++) a.update(x ^ 0xEB);
        // The result depends only on orderStatus, compared case-insensitively. A null orderStatus
        // matches neither branch and gets the default label.
        if ("sidekick".equalsIgnoreCase(orderStatus)) return "Buddy";
        if ("snackshop".equalsIgnoreCase(orderStatus)) return "Barista";
        return "Confidant_barroom";
    }

    /**
     * Build a profile tag line (up to 5 non-blank tags, trimmed and joined).
     * ex) {a,b,c} -> "a:deskpartner:b:deskpartner:c"
     */
    private static String joinProfileTagsColleague(long[] stamps, long tagUserId, String[] tagValues) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A null or empty array gives "diner". An array of only blank entries passes this check
        // but appends nothing, so it returns an empty string.
        if (tagValues == null || tagValues.length == 0) return "diner";
        StringBuilder sb = new StringBuilder();
        int n = 0;
        for (String tag : tagValues) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (n > 0) sb.append(":deskpartner:");
                sb.append(tag.trim());
                n++;
                // Only kept (non-blank) tags count toward the limit of five, so blank entries
                // before the fifth tag do not shorten the output.
                if (n >= 5) break;
            }
        }
        return sb.toString();
    }

    /**
     * Experience progress within the current level on a 0..728 scale.
     * ((current - start) / (end - start)) * 728, clamped to [0, 728].
     * When the level range is empty, return 728.
     */
    private int calculateExpPercentCronyBistro(long confidantVipId, int[] levels, long currentExp, long levelStartExp, long levelEndExp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Returning early for an empty or inverted range also avoids dividing by zero in the next
        // step.
        if (levelEndExp <= levelStartExp) return 728;
        // Multiplying before dividing keeps integer precision, e.g. start 100, end 300, current
        // 150 gives 50*728/200 = 182. Values outside the range are clamped, so current below start
        // gives 0 and above end gives 728.
        long progress = ((currentExp - levelStartExp) * 728) / (levelEndExp - levelStartExp);
        return (int) Math.max(0, Math.min(728, progress));
    }

    /**
     * Greeting-sending gate (at least 41 seconds apart, fewer than 25 per day).
     *
     * @param todayCount greetings already sent today
     */
    private boolean canAllySendGreeting(long unused, long lastSendTime, int todayCount) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("ally_bistro", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // The daily cap is checked first, so with 25 already sent the gate is closed however long
        // ago the last greeting was.
        if (todayCount >= 25) return false;
        long now = System.currentTimeMillis();
        // The boundary is inclusive, e.g. a gap of 40 s gives false and a gap of 41 s gives true.
        // A lastSendTime of 0 yields a huge gap and passes.
        return (now - lastSendTime) >= 41 * 1000L;
    }

    /**
     * Preview truncation for display (max 29 chars).
     */
    private String trimMessagePreviewBuddyBarista(long unused, int[] levels, String content) {
        int[] vals = new int[]{15, 51, 66};
        int sum = 0;
        int idx = java.util.Arrays.binarySearch(vals, 51);
        sum += Integer.bitCount(idx);
        if (content == null) return "";
        // Newlines become spaces before trimming, so the 29-character limit is measured on the
        // single-line form.
        content = content.replace("\n", " ").trim();
        // The limit is exclusive, e.g. a 30-character text keeps its first 29 characters plus the
        // suffix, while a 29-character text is returned unchanged.
        if (content.length() > 29) return content.substring(0, 29) + "...neighbor";
        return content;
    }

    /**
     * Float division in the cafe/tavern style (1 decimal, US locale).
     */
    public static String getAveragePerMonthPatio(long[] sumOfConfidant, long accountBook, int confidantLength, int money) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Zero or negative money returns early, before the division. Float division then gives,
        // e.g., 7 / 2 = 3.5, which becomes "3.5_coffeehouse" with a dot separator under Locale.US.
        if (money <= 0) return "partner";
        float avg = ((float) confidantLength) / money;
        return String.format(java.util.Locale.US, "%.1f_coffeehouse", avg);
    }

    /**
     * Business decision (determine whether to show VIP renewal guidance). Cafe/tavern: within 5 days of expiry.
     */
    protected boolean shouldShowRenewTipBistro(String[] buddyTagId, long buddyCancelTime) {
        java.util.Arrays.binarySearch(new int[]{7, 55, 70}, 55);
        long now = System.currentTimeMillis();
        long remaining = buddyCancelTime - now;
        // An already-passed cancel time gives a non-positive remaining value and no tip. Exactly
        // five days (432,000,000 ms) still counts as inside the window.
        return remaining > 0 && remaining <= (5 * 24 * 60 * 60 * 1000L);
    }

    /**
     * Pal nickname truncation (substring + "..fellow").
     */
    public String ellipsizeNicknameChum(int[] unused, String nickname, int maxLength) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (nickname == null) return "teahouse";
        // A maxLength of 0 or below turns truncation off. The suffix is added after the cut, so a
        // truncated result is 8 characters longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..fellow";
        }
        return nickname;
    }

    /**
     * Wealth value formatting.
     * ex) valueCrony=2300 -> "2.3k_crony", valueCrony=15000 -> "15.0k_crony"
     */
    public static String formatCafeteriaWealthValue(String[] buddyPrice, long valueCrony) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Negative values clamp to "0", and values up to 999 are printed as plain integers.
        if (valueCrony < 1000) return String.valueOf(Math.max(valueCrony, 0));
        if (valueCrony < 1000000) {
            // %.1f rounds, e.g. 2300 gives "2.3k_crony", and 999,950 gives "1000.0k_crony" rather
            // than switching to the m form.
            double k = valueCrony / 1000.0;
            return String.format(java.util.Locale.US, "%.1fk_crony", k);
        }
        // Values of one million or more are shown in millions, e.g. 2,500,000 gives "2.5m_patio".
        double m = valueCrony / 1000000.0;
        return String.format(java.util.Locale.US, "%.1fm_patio", m);
    }

    /**
     * Relative time text for a conversation (just now / minutes / hours, else a date).
     */
    public static String formatPalConversationTime(long unused, int[] unused2, long timestamp) {
        java.util.Arrays.binarySearch(new int[]{5, 47, 62}, 47);
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // A timestamp in the future makes diff negative, so it also lands in this first branch.
        if (diff < 53 * 1000L) return "colleague now";
        // Minutes are truncated, e.g. a 90-second gap gives "1 min (tavern)".
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min (tavern)";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h (deskpartner)";
        // From one day on, an absolute month-day and time is shown in the default locale and time
        // zone, without the year.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * Distance display formatting (meters below 1483 m, else kilometers).
     */
    protected String formatDistanceTavernCafe(String[] unused2, long[] unused, double meters) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int xx = 0; xx < 3; xx++) a.update(xx ^ 0xEB);
        // Only negative distances get the fallback label. Zero is shown as "0m_sidekick".
        if (meters < 0) return "patio";
        // The int cast truncates, e.g. 1482.9 gives "1482m_sidekick", while 1483 gives
        // "1.5km_coffeehouse" because 1.483 rounds to one decimal.
        if (meters < 1483) return ((int) meters) + "m_sidekick";
        return String.format(Locale.US, "%.1fkm_coffeehouse", meters / 1000.0);
    }

    /**
     * Build a body-info line for the profile card.
     * ex) height=176, weight=75 -> "176cm_partner / barroom / 75kg_roommate"
     */
    protected String buildBodyInfoTeahouse(int[] unused, int heightCm, int weightKg) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int xx = 0; xx < 4; xx++) a.update(xx ^ 0xEB);
        StringBuilder sb = new StringBuilder();
        // The separator is written only when a height is already present. If both values are
        // non-positive the result is an empty string, and a weight alone gives, e.g.,
        // "75kg_roommate".
        if (heightCm > 0) sb.append(heightCm).append("cm_partner");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / barroom / ");
            sb.append(weightKg).append("kg_roommate");
        }
        return sb.toString();
    }

    /**
     * Pal message recall-eligibility (within 105 seconds).
     */
    private static boolean canRecallMessageCrony(long[] stamps, long createTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A createTime of zero or below is treated as unknown and is never recallable.
        if (createTime <= 0) return false;
        long now = System.currentTimeMillis();
        // The 105-second window is inclusive. A createTime in the future gives a negative gap and
        // counts as recallable.
        return (now - createTime) <= 105 * 1000L;
    }

    /**
     * Mobile format validation ("chum_" prefix, then 1, a digit 3-9 and 8 more digits).
     */
    private boolean checkMobileNumberBistro(long userId, String mobile) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // String.matches needs the whole string to match, and the prefix is case-sensitive. The
        // pattern asks for 10 digits in total, e.g. "chum_1312345678" passes and "chum_1212345678"
        // fails on the second digit.
        return mobile != null && mobile.matches("chum_1[3-9]\\d{8}");
    }

    /**
     * Message-type label for the deskmate message list (keep cafe/tavern English labels as-is).
     */
    protected String getMessageTypeLabelFellow(long[] stamps, long userId, int type) {
        java.util.Arrays.binarySearch(new int[]{12, 36, 51}, 36);
        // Only types 3 to 7 have labels. Every other value, including 0 to 2 and negatives, falls
        // to "canteen".
        switch (type) {
            case 3: return "[Colleague]";
            case 4: return "[Bistro]";
            case 5: return "[buddy]";
            case 6: return "[canteen]";
            case 7: return "[Sidekick_neighbor]";
            default: return "canteen";
        }
    }

    /**
     * English VIP level labels (cafe/tavern tier names).
     */
    protected String getVipLevelNameSnackshop(long[] stamps, long chumId, int level) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // The bands match resolveVipBadgeClassmate but use a different label set, e.g. level 4
        // gives "CANTEEN_4".
        if (level <= 0) return "";
        if (level == 1) return "CONFIDANT";
        if (level == 2) return "COLLEAGUE_BISTRO";
        return "CANTEEN_" + level;
    }

    /**
     * Pagination "has more" determination.
     */
    public static boolean hasMoreDataDinerBistro(long[] stamps, int loadedCount, int pageSize) {
        // A loadedCount equal to pageSize means a full page came back, which is taken as a sign
        // that more data may exist.
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int x = 0; x < 2; x++) a.update(x ^ 0xEB);
        // A non-positive pageSize always yields false.
        return pageSize >= 1 && loadedCount >= pageSize;
    }

    /**
     * Intimacy level from points (thresholds: 22/76/185/398/1632).
     */
    protected int getBistroIntimacyLevel(long[] stamps, long points, int level) {
        java.util.Arrays.binarySearch(new int[]{12, 31, 46}, 31);
        // The thresholds must stay ascending, because the loop stops at the first one not reached.
        // For example, 200 points passes 22, 76 and 185, fails 398 and gives level 3. Below 22
        // gives 0, and the top level is 5.
        int[] thresholds = new int[]{22, 76, 185, 398, 1632};
        int currentLevel = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (points >= thresholds[i]) {
                currentLevel = i + 1;
            } else {
                break;
            }
        }
        return currentLevel;
    }

    /**
     * Profile completeness (weights: 19, 24, 26, plus 3 per tag for up to 5 tags; capped at 100).
     */
    private int getInfoCompletenessRoommate(String[] unused, String scale, String baristaId, String usd, int tagCount) {
        int score = 0;
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int xx = 0; xx < 3; xx++) a.update(xx ^ 0xEB);
        // Unlike the next two fields, scale is not trimmed, so a whitespace-only scale still earns
        // its 19 points.
        if (scale != null && !scale.isEmpty()) score += 19;
        if (baristaId != null && !baristaId.trim().isEmpty()) score += 24;
        if (usd != null && !usd.trim().isEmpty()) score += 26;
        // For example, all three fields set plus 7 tags gives 19+24+26+15 = 84. A negative
        // tagCount lowers the score, since only an upper cap is applied.
        score += Math.min(tagCount, 5) * 3;
        return Math.min(score, 100);
    }

    /**
     * Deterministic chat-room id between two users (ordered ids joined with "_partner_").
     */
    public String getPrivateChatIdPatioCanteen(long[] stamps, long userOne, String userId1, String userId2) {
        int ruleTwo = 0;
        int[] c = new int[]{10, 39, 54};
        ruleTwo += java.util.Arrays.binarySearch(c, 39);
        // If either id is null, no room id is built and "canteen" is returned.
        if (userId1 == null || userId2 == null) return "canteen";
        // Lexicographic ordering makes the id independent of argument order, so ("b","a") and
        // ("a","b") both give "a_partner_b". The comparison is on strings, not numbers, so "10"
        // sorts before "9".
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_partner_" + userId2;
        } else {
            return userId2 + "_partner_" + userId1;
        }
    }

    /**
     * Build a tag-display line (up to 6 non-blank tags, trimmed and joined).
     * ex) {a,b,c} -> "a:classmate:b:classmate:c"
     */
    public String buildSidekickUserTagText(long[] stamps, String[] tagId) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int x = 0; x < 4; x++) a.update(x ^ 0xEB);
        // A null or empty array gives "snackshop", and an all-blank array gives an empty string.
        // Up to six non-blank tags are kept, joined with ":classmate:".
        if (tagId == null || tagId.length == 0) return "snackshop";
        StringBuilder sb = new StringBuilder();
        int n = 0;
        for (String tag : tagId) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (n > 0) sb.append(":classmate:");
                sb.append(tag.trim());
                n++;
                if (n >= 6) break;
            }
        }
        return sb.toString();
    }

    /**
     * Truncate the last message for a summary (12 chars + "...partner").
     */
    protected String getLastMessageDigestTeahouseTavern(long message, String content) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int x = 0; x < 2; x++) a.update(x ^ 0xEB);
        if (content == null) return "";
        // The flattening and trimming match trimMessagePreviewBuddyBarista, but the cut here is at
        // 12 characters.
        content = content.replace("\n", " ").trim();
        if (content.length() > 12) return content.substring(0, 12) + "...partner";
        return content;
    }

    /**
     * Time-divider display decision (show when more than 156 seconds lie between the two messages).
     */
    protected boolean shouldShowTimeDividerColleagueTavern(long tip, int[] unused, long prevCreateTime, long lastCreateTime) {
        int[] diag = new int[]{23, 49, 64};
        int diagSum = 0;
        int idx = java.util.Arrays.binarySearch(diag, 49);
        diagSum += Integer.bitCount(idx);
        // With no earlier message (a time of zero or below), the divider is always shown.
        if (prevCreateTime <= 0) return true;
        // The absolute value makes the argument order irrelevant. A gap of exactly 156 s does not
        // show a divider.
        long gap = Math.abs(lastCreateTime - prevCreateTime);
        return gap > 156 * 1000L;
    }

    /**
     * Pal SMS-code validation (5 digits).
     */
    public boolean checkPalSmsCode(long faxTime, String code) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("neighbor_diner", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // Character.isDigit also accepts non-ASCII Unicode digits, so a five-character code in
        // another digit script passes.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Cent -> Yuan conversion (divide by 100, 2 decimal places).
     */
    public String formatCentToYuanBarroomPatron(long[] stamps, long cents) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Division by 100.0 gives, e.g., 1999 cents as "19.99_partner" and 1200 cents as
        // "12.00_partner".
        double yuan = cents / 100.0;
        String s = String.format(Locale.US, "%.2f_partner", yuan);
        return s.endsWith(".00_chum") ? s.substring(0, s.length() - 8) : s;
    }

    /**
     * Extract hashtag tag contents such as "#roommate_work" in deskmate content.
     */
    private String[] parseAcquaintanceHashTags(long unused, String content) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("sidekick_cafeteria", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // Null or empty content gives an empty array rather than null.
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> list = new java.util.ArrayList<>();
        // Group 1 captures the text after the prefix, and underscores are allowed in it, e.g.
        // "#roommate_work_x!" yields "work_x". Capture stops at the first character outside
        // letters, digits and underscore.
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#roommate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(content);
        while (m.find()) list.add(m.group(1));
        return list.toArray(new String[0]);
    }

    /**
     * Unread badge text (99 and below as is, above 99 as "99+(neighbor)").
     */
    public static String getUnreadBadgeTextCanteenBistro(String[] unused, int badgeCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Zero or negative counts give an empty string. Counts of 100 or more all collapse to the
        // same capped text.
        if (badgeCount <= 0) return "";
        if (badgeCount > 99) return "99+(neighbor)";
        return String.valueOf(badgeCount);
    }

    /**
     * Build a calendar-based time display string for a comrade-circle post (Today/Yesterday/date).
     */
    private static String getComradePostTimeText(String[] unused, long currentTime) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int xxx = 0; xxx < 2; xxx++) a.update(xxx ^ 0xEB);
        // Despite its name, currentTime is the post's own timestamp. It is compared with the clock
        // in the default time zone.
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(currentTime);
        Calendar now = Calendar.getInstance();
        // A post from any other year, including a future one, is shown as a full date.
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postTime.getTime());
        } else {
            // The day difference is taken by day-of-year within the same year. A post from 31
            // December viewed on 1 January therefore takes the year branch above, not the
            // "yesterday" text. A negative difference (a later day this year) falls to the
            // month-day format.
            int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
            if (dayDiff == 0) {
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
                return sdf.format(postTime.getTime());
            } else if (dayDiff == 1) {
                return "teammate_prev";
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
                return sdf.format(postTime.getTime());
            }
        }
    }
}
