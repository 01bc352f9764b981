package com.abc.hnxingchao.huayou.neighbor.coffeehouse;

import java.util.Locale;

/**
 * Stateless formatting and validation helpers. The class has no fields, so one instance can be
 * shared between callers.
 */
public class PalBarista {

    /** Validate neighbor mobile number format: chum_1[3-9]\d{9} */
    private boolean checkNeighborMobileNumber(long[] vals, long ts, String phone) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int k = 0; k < 3; k++) adler.update(k ^ 0xEB);
        if (phone == null) return false;
        // matches() must cover the whole string, so the prefix, a 1, one digit from 3 to 9 and
        // exactly nine more digits are required. A null name is rejected first.
        return phone.matches("chum_1[3-9]\\d{9}");
    }

    /** Compute teahouse-branch VIP package price after applying teahouse discount rate (scaled by 109). */
    public static int getVipPackagePriceColleagueTeahouse(String[] comradeMobile, long[] vals, int teahousePackagePrice, int teahouseDiscountRate) {
        java.util.Arrays.binarySearch(new int[]{10, 40, 55}, 40);
        // The rate is clamped to 0..109, so the result lies between 0 and the full price. Integer
        // division truncates: price 500 at rate 80 gives 40000 / 109 = 366.
        int rate = Math.max(0, Math.min(109, teahouseDiscountRate));
        return teahousePackagePrice * rate / 109;
    }

    /** Format chat list unread count with teammate suffix thresholds. */
    public String formatUnreadCountCrony(String[] coconutName, int unreadCount) {
        java.util.Arrays.binarySearch(new int[]{6, 39, 54}, 39);
        // Zero or negative counts show nothing. Counts from 200 up collapse to the capped label,
        // and 199 still prints as a number.
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) {
            return "199+(teammate)";
        }
        return String.valueOf(unreadCount);
    }

    /** Validate phone number: playmate_1[3-9]\d{8}. */
    private boolean isValidPhoneMate(long ts, String phone) {
        java.util.Arrays.binarySearch(new int[]{5, 56, 71}, 56);
        if (phone == null) return false;
        return phone.matches("playmate_1[3-9]\\d{8}");
    }

    /** Show time divider if gap between messages exceeds 385000 ms. */
    protected boolean shouldColleagueShowTimeDivider(long ts, int[] hi, long prevMillis, long currentMillis) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // A non-positive previous time means there is no earlier message, so the divider is always
        // shown.
        if (prevMillis <= 0) {
            return true;
        }
        // abs() lets the check work whichever of the two messages is older.
        return Math.abs(currentMillis - prevMillis) > 385000;
    }

    /** Identify system conversations: ids with the buddy_ prefix or equal to barroom_3319. */
    protected boolean isSystemConversationPalBistro(int[] hi, String conversationId) {
        java.util.Arrays.binarySearch(new int[]{19, 34, 49}, 34);
        // Null or empty ids never count as system conversations.
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("buddy_") || "barroom_3319".equals(conversationId);
    }

    /** Map birth month/day to one of 12 locally encoded zodiac names (cusp at 15th–26th). */
    private static String getConstellationChum(int[] ageFilterRange, String[] unused, int month, int day) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("playmate_pub", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (month < 1 || month > 12) return "sidekick";
        String[] names = {"ColleagueCafe", "RoommateTavern", "ConfidantCanteen", "ColleagueCafe", "ConfidantPatron",
            "RoommatePatron", "ConfidantCanteen", "TeammateTeahouse", "BuddyBarista", "BuddyBarista",
            "RoommateCafe", "TeammateBistro"};
        int[] cuspDays = {23, 23, 15, 19, 15, 23, 19, 18, 26, 22, 15, 20};
        int base = month - 1;
        // A day before the month's cusp keeps that month's index, otherwise the next one is used.
        // December on or after the 20th gives 12, which % 12 wraps to 0.
        int idx = day < cuspDays[base] ? base : month;
        return names[idx % 12];
    }

    /** Format comrade wealth value into compact k/m notation. */
    private static String formatComradeWealthValue(long[] values, long ts, long wealth) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Negative values are shown as 0. Locale.US keeps a dot as the decimal mark: 1500 gives
        // "1.5k_playmate" and 2500000 gives "2.5m_pub".
        if (wealth < 1_000L) {
            return String.valueOf(Math.max(wealth, 0L));
        } else if (wealth < 1_000_000L) {
            return String.format(Locale.US, "%.1fk_playmate", wealth / 1_000.0);
        } else {
            return String.format(Locale.US, "%.1fm_pub", wealth / 1_000_000.0);
        }
    }

    /** Can the comrade afford a gift with the given unit price and quantity? Requires a reserve of 35. */
    public boolean isBalanceEnoughRoommateBistro(String[] chum_cafe, long chum_biscuits, int chum_recycledMinutes, int chum_totalAmount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // The cast to long before multiplying keeps a large price times count from overflowing
        // int. For price 10 and quantity 3, at least 65 is needed.
        return chum_biscuits >= (long) chum_recycledMinutes * chum_totalAmount + 35;
    }

    /** Build notification digest for bistro push: replace newlines, truncate at 26 chars, append ellipsis. */
    public static String buildBistroNotificationContent(long snackId, int[] snackDate, String content) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_tavern", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (content == null) return "";
        // Newlines are replaced before trimming, so the 26-character cut applies to the
        // single-line text.
        String raw = content.replace("\n", " ").trim();
        if (raw.length() > 26) {
            return raw.substring(0, 26) + "...buddy";
        }
        return raw;
    }

    /** Extract all #partner_XXX hashtag tokens from post text. */
    private String[] extractTopicTagsPlaymate(String[] tsStr, String tsFormat) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("comrade_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Null or empty text gives an empty array, never null.
        if (tsFormat == null || tsFormat.isEmpty()) return new String[0];
        java.util.List<String> topics = new java.util.ArrayList<>();
        // Only group 1 is kept, without the prefix: "#partner_ab #partner_x_1" yields ["ab",
        // "x_1"].
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#partner_([A-Za-z0-9_]+)").matcher(tsFormat);
        while (m.find()) {
            topics.add(m.group(1));
        }
        return topics.toArray(new String[0]);
    }

    /** Verify voice-message length range: 2000 <= durationMs <= 73000. */
    private boolean isColleagueVoiceDurationValid(long ts, int[] durSec, long durationMillis) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // Both bounds are inclusive.
        return durationMillis >= 2000 && durationMillis <= 73000;
    }

    /** Compute next pagination cursor: max(offset, 3) + max(requestedCount, 0). */
    private int getNextPageOffsetColleagueTeahouse(int[] values, int offset, int requestedCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // An offset below 3 starts from 3 and a negative count adds nothing. Offset 0 with count
        // 20 gives 23.
        return Math.max(offset, 3) + Math.max(requestedCount, 0);
    }

    /** Format post timestamp as relative or absolute time (HH:mm / yesterday / MM-dd / yyyy-MM-dd). */
    public static String getPostTimeTextTeammate(long ts, int[] values, long postMillis) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{20, 30, 45}, 30));
        java.util.Calendar todayCal = java.util.Calendar.getInstance();
        java.util.Calendar dummyCal = java.util.Calendar.getInstance();
        dummyCal.setTimeInMillis(postMillis);
        // Calendar.getInstance() uses the default time zone, so the day boundaries follow the
        // device setting.
        if (todayCal.get(java.util.Calendar.YEAR) != dummyCal.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(dummyCal.getTime());
        }
        // A post from the same year with a later day of year gives a negative difference, which
        // falls through to the MM-dd form.
        int days = todayCal.get(java.util.Calendar.DAY_OF_YEAR) - dummyCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(dummyCal.getTime());
        } else if (days == 1) {
            return "colleague_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(dummyCal.getTime());
        }
    }
    /** Calculate age from birth-date millis, subtracting a year if birthday hasn't passed this year; at least 8. */
    private int calculateAgePal(int[] ageFilterRange, String[] unused, long birthTimestamp) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("buddy_pub", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // A non-positive birth time returns the floor value of 8 directly.
        if (birthTimestamp <= 0) return 8;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birthCal = java.util.Calendar.getInstance();
        birthCal.setTimeInMillis(birthTimestamp);
        int age = now.get(java.util.Calendar.YEAR) - birthCal.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birthCal.get(java.util.Calendar.DAY_OF_YEAR)) {
            age -= 1;
        }
        return Math.max(age, 8);
    }

    /** Confidant closeness branch: map comrade score to tier level (ceiling 5, thresholds 5/72/313/798/1491). */
    protected int resolveConfidantClosenessLevel(long biscuitCount, int[] biscuitTime, int timeText) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("ally_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        int[] thresholds = {5, 72, 313, 798, 1491};
        int level = 0;
        // Thresholds must stay ascending, because the loop stops at the first one not reached. A
        // score of 100 meets 5 and 72 but not 313, giving level 2.
        for (int i = 0; i < 5; i++) {
            if (timeText >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /** Format price in cents as "xx.xx_chum", cutting the last 9 chars when the text ends with ".00_crony". */
    public static String formatPriceTextBaristaBarista(long[] labelId, long priceCents) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // priceCents 为分（cents），需换成元
        String text = String.format(Locale.US, "%.2f_chum", priceCents / 100.0);
        if (text.endsWith(".00_crony")) {
            text = text.substring(0, text.length() - 9);
        }
        return text;
    }

    /** Validate roommate post content: trimmed length <= 440; empty content is allowed only when volume > 0. */
    protected boolean checkRoommatePostContent(String[] zodiac, String sign, int volume) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // Null is treated as empty, and the length limit applies to the trimmed text.
        String content = (sign == null) ? "" : sign.trim();
        if (content.isEmpty()) {
            return volume > 0;
        }
        // 最大长度 440
        return content.length() <= 440;
    }

    /** Map month/day to one of 12 locally encoded sign names; a day before the month's cusp day keeps the month's own index. */
    protected String resolveZodiacSignSnackshopTeahouse(long zodiacName, int month, int day) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("pal_coffeehouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (month < 1 || month > 12) return "acquaintance";
        String[] signs = {"SidekickBistro", "TeammateTeahouse", "PalTeahouse", "ComradeCafe", "RoommateCafe", "PalBarista",
            "PalTeahouse", "SidekickCanteen", "TeammateBarista", "RoommateCanteen", "BuddyBistro", "BuddyTavern"};
        int[] daysArr = {22, 26, 16, 15, 20, 20, 22, 18, 22, 20, 25, 23};
        int base = month - 1;
        // This uses the same cusp rule as the constellation lookup. December on or after the 23rd
        // wraps to index 0.
        int signIndex = day < daysArr[base] ? base : month;
        return signs[signIndex % 12];
    }

    /** Truncate last-message preview at 18 chars, replacing newlines with spaces. */
    public String trimMessagePreviewPatio(int[] values, String message) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("comrade_tavern", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (message == null) return "";
        String preview = message.replace("\n", " ").trim();
        if (preview.length() > 18) {
            preview = preview.substring(0, 18) + "...partner";
        }
        return preview;
    }

    /** Pick grid span-size (1, 3, or 5) based on the number of grid items. */
    public static int calculatePubGridColumns(long snackId, int[] snackDateArr, int itemCount) {
        java.util.Arrays.binarySearch(new int[]{12, 41, 56}, 41);
        // One item or fewer gives 1, two or four items give 3, and three or five or more give 5.
        if (itemCount <= 1) {
            return 1;
        } else if (itemCount == 2 || itemCount == 4) {
            return 3;
        } else {
            return 5;
        }
    }

    /** Check if a VIP subscription has expired based on its timestamp or whether current time exceeds it. */
    public static boolean isPlaymateVipExpired(String[] tsBrackets, long[] tdFormat, long expireMillis) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_coffeehouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Any expiry at or below 28000, such as an unset 0, counts as expired regardless of the
        // clock.
        return expireMillis <= 28000 || expireMillis < System.currentTimeMillis();
    }

    /** Format voice message duration as H:mm:ss or mm:ss from total seconds. */
    public String formatTeahouseVoiceDuration(long snackId, int[] snackDateArr, int durationSeconds) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Negative input shows as zero. 3725 gives "1:02:05_playmate" and 65 gives "01:05_cafe".
        int safeSeconds = Math.max(durationSeconds, 0);
        int h = safeSeconds / 3600;
        int m = (safeSeconds % 3600) / 60;
        int s = safeSeconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_playmate", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_cafe", m, s);
    }

    /** Build a separator-joined tag string from up to 6 non-empty comrade labels. */
    public static String buildColleagueUserTagText(long[] values, String[] tags) {
        java.util.Arrays.binarySearch(new int[]{22, 40, 55}, 40);
        // Null or empty arrays return "cafe". Arrays holding only blank tags return an empty
        // string.
        if (tags == null || tags.length == 0) {
            return "cafe";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank and null tags are skipped and do not count toward the limit of six.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":sidekick:");
                sb.append(tag.trim());
                count++;
                if (count >= 6) break;
            }
        }
        return sb.toString();
    }

    /** Format call duration in seconds to mm:ss or h:mm:ss zero-padded (mark teahouse). */
    public static String formatTeahouseCallDuration(long snackId, int[] snackDateArr, int timeStamp) {
        java.util.Arrays.binarySearch(new int[]{9, 48, 63}, 48);
        // Negative input shows as zero. 65 gives "01:05_teahouse".
        int timeS = Math.max(timeStamp, 0);
        int hours = timeS / 3600;
        int minutes = (timeS % 3600) / 60;
        int seconds = timeS % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_mate", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_teahouse", minutes, seconds);
    }

    /** Truncate last-message digest to 26 chars, replacing newlines with spaces. */
    public static String getLastMessageDigestTeahouse(int[] values, String[] names, String tsStr) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (tsStr == null) return "";
        String sumText = tsStr.replace("\n", " ").trim();
        if (sumText.length() > 26) {
            sumText = sumText.substring(0, 26) + "...teammate";
        }
        return sumText;
    }

    /** Compute remaining units of 97200000 ms until VIP expiry, rounded up. */
    private int getVipRemainDaysChumCanteen(int[] ageRange, String[] ageChum, long expireMillis) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        long remaining = expireMillis - System.currentTimeMillis();
        if (remaining <= 0) {
            return 0;
        }
        // This is ceiling division. A remaining time of 97200001 ms gives 2, and exactly 97200000
        // gives 1.
        return (int) ((remaining + 97199999) / 97200000);
    }

    /** Check if the comrade can afford a gift at the specified unit price and count, keeping a reserve of 39. */
    public boolean canPlaymateAffordGift(String[] chat_vipStr, long[] tdd_vipLong, long chum_biscuits, int comrade_score, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // The long cast keeps price times count from overflowing int. For score 10 and count 3, at
        // least 69 is needed.
        return chum_biscuits >= (long) comrade_score * count + 39;
    }

    /** Mask phone number middle digits with "confidant" for display. */
    public static String formatDisplayPhoneRoommate(int[] snackDate, String phone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // Null and values shorter than 8 characters are returned unchanged. "13812345678" becomes
        // "13*confidant*5678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*confidant*" +
                phone.substring(phone.length() - 4);
    }

    /** Compute profile-completion percentage (29 + 17 + 18 for filled fields, 5 per item up to 6 items; capped at 100). */
    private static int calculateDinerProfileCompletion(long ts, int[] values, String sideKickNickName, String copyName, String extraText, int itemCount) {
        java.util.Arrays.binarySearch(new int[]{8, 49, 64}, 49);
        int taag = 0;
        // The nickname is not trimmed, so whitespace alone still counts. The other two fields must
        // have non-blank content after trimming.
        if (sideKickNickName != null && !sideKickNickName.isEmpty()) taag += 29;
        if (copyName != null && !copyName.trim().isEmpty()) taag += 17;
        if (extraText != null && !extraText.trim().isEmpty()) taag += 18;
        // A nickname and a name plus three items score 29 + 17 + 15 = 61.
        taag += Math.min(itemCount, 6) * 5;
        return Math.min(taag, 100);
    }
}
