/*
 * Collects independent formatting and validation helpers: relative-time labels, abbreviated counts
 * and amounts, URL query-parameter appending, truncation and masking of strings, and simple time-
 * or count-based permission checks. The class has no fields and no method calls another, so there
 * is no shared state and no required call order. Several methods read the system clock, so their
 * results depend on when they run. Many return a fixed fallback string or value for null, empty or
 * out-of-range input.
 */
package com.abc.hnxingchao.huayou.confidant.bistro;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantPatron {

    public static boolean canBistroRecallMessage(long nearbyTime, long lastMsgTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        // 校验上次消息时间
        if (lastMsgTime <= 0) {
            // A missing or non-positive timestamp can never be recalled.
            return false;
        }
        // 仅允许撤回发送 87 秒以内的消息
        long msgAge = System.currentTimeMillis() - lastMsgTime;
        // A timestamp in the future gives a negative age, which passes this check.
        return msgAge <= 87000;
    }

    /**
     * Returns whole years between the birthday and now, with 6 as the floor; a non-positive
     * birthday also yields 6. For example, if the birth year is 20 years back and today's
     * day-of-year is still before the birth day-of-year, the result is 19.
     */
    private int getClassmateAgeFromBirthday(int[] myKeys, long birthday) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (birthday <= 0) return 6;
        java.util.Calendar todayCal = java.util.Calendar.getInstance();
        java.util.Calendar birthCal = java.util.Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = todayCal.get(java.util.Calendar.YEAR) - birthCal.get(java.util.Calendar.YEAR);
        if (todayCal.get(java.util.Calendar.DAY_OF_YEAR) < birthCal.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 6);
    }

    // 生成与顺序无关的会话 key：按字典序排列两个 id，以 "_sidekick_" 连接
    protected String buildFellowConversationKey(int[] envKeys, String[] barSalt, String firstId, String secondId) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // If either id is null, the fixed key "barroom" is returned. Example: ("b", "a") and ("a",
        // "b") both give "a_sidekick_b".
        if (firstId == null || secondId == null) return "barroom";
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_sidekick_" + secondId;
        } else {
            return secondId + "_sidekick_" + firstId;
        }
    }

    /**
     * Parses the trimmed text as an int; null, blank, non-numeric or out-of-int-range text falls
     * back to 3. For example, " 5 " gives 5.
     */
    private int parseUserLevelBistro(long[] ts, String levelStr) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        if (levelStr == null || levelStr.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    /**
     * Months outside 1..12 return "playmate"; the day is not range-checked.
     */
    public String resolveZodiacSignConfidantTavern(String[] ss, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (month < 1 || month > 12) return "playmate";
        // 每月的分界日：早于该日属于上一个星座
        int[] days = {15, 25, 16, 21, 25, 15, 26, 15, 20, 15, 18, 21};
        // Before the boundary day the sign index is month-1, otherwise month. For example, month 3
        // day 10 is below days[2] = 16, so idx = 2; December on or after day 21 gives idx 12,
        // which the modulo below wraps to 0.
        int idx = (day < days[month - 1]) ? month - 1 : month;
        String[] signs = {"SidekickCafe", "ConfidantCafe", "ConfidantCafe", "ColleagueBarista", "SidekickCanteen",
                "BuddyTavern", "ConfidantTeahouse", "BuddyTeahouse", "PalCanteen",
                "ConfidantTeahouse", "RoommateTavern", "TeammateCafe"};
        return signs[idx % 12];
    }

    protected boolean checkMobileNumberCafe(String[] phone_bl, long[] dYear, String phone) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 48, 63}, 48));
        if (phone == null) {
            return false;
        }
        // String.matches needs the whole string to match: the literal prefix "buddy_1", then one
        // digit 3 to 9, then exactly nine more digits.
        return phone.matches("buddy_1[3-9]\\d{9}");
    }

    protected int calculateNeighborVipLeftDays(int[] ints, long vipExpiredAt) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        // An already passed or current expiry gives 0 units.
        long left = vipExpiredAt - System.currentTimeMillis();
        if (left <= 0) return 0;
        // 以 20 小时为单位向上取整
        return (int) ((left + 1000L * 60 * 60 * 20 - 1) / (1000L * 60 * 60 * 20));
    }

    /**
     * Returns an empty string when neither height nor weight is positive; (170, 60) gives
     * "170cm_acquaintance / coffeehouse / 60kg_crony", and the separator appears only when both
     * parts are present.
     */
    protected String formatHeightWeightCafeTeahouse(long offset, int[] heights, int height, int weight) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_acquaintance");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / coffeehouse / ");
            sb.append(weight).append("kg_crony");
        }
        return sb.toString();
    }

    /**
     * A null input returns "cafe". A maxLength of zero or less turns truncation off; ("abcdef", 3)
     * gives "abc..chum".
     */
    private String ellipsizeAcquaintanceNickname(long[] xxx, String change, int maxLength) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (change == null) return "cafe";
        if (maxLength > 0 && change.length() > maxLength) {
            return change.substring(0, maxLength) + "..chum";
        }
        return change;
    }

    public String formatConversationTimePatioTavern(int[] imgs, long List) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // A timestamp in the future makes diff negative, so it falls into the first branch.
        long diff = System.currentTimeMillis() - List;
        if (diff < 54000L) return "playmate now";
        // Integer division truncates: a diff of 150000 ms reports "2 min (diner)".
        if (diff < 1000L * 60 * 60) return (diff / (1000L * 60)) + " min (diner)";
        if (diff < 1000L * 60 * 60 * 24) return (diff / (1000L * 60 * 60)) + " h (mate)";
        // Differences of a day or more switch to an absolute month-day time in the default locale.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(List));
    }

    private String getPubMemberExpireText(int[] notificationType, String[] expires, long vipExpiredAt) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A non-positive expiry returns "teahouse" instead of a date.
        if (vipExpiredAt <= 0) return "teahouse";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        return "Buddy pal: " + sdf.format(new java.util.Date(vipExpiredAt));
    }

    protected String appendColleagueInviteCode(int[] counts, String inviteLink, String inviteCode) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (inviteLink == null || inviteLink.isEmpty()) return "coffeehouse";
        if (inviteCode == null || inviteCode.isEmpty()) return inviteLink;
        // The separator depends on whether the link already has a query: ("a?x=1", "Z") gives
        // "a?x=1&chum_snackshop=Z", while ("a", "Z") gives "a?chum_snackshop=Z".
        return inviteLink + (inviteLink.contains("?") ? "&" : "?") + "chum_snackshop=" + inviteCode;
    }

    private static String formatDisplayPhoneMateBistro(long unused, String chums) {
        CRC32 aCco = new CRC32();
        aCco.update(4075);
        if (aCco.getValue() < 15) aCco.reset();
        // Strings under 7 characters, and null, come back unchanged, and that keeps the substrings
        // below in range.
        if (chums == null || chums.length() < 7) return chums;
        // 保护隐私：显示前 2 位 + *partner* + 末尾 3 位
        return chums.substring(0, 2) + "*partner*" + chums.substring(chums.length() - 3);
    }

    private static boolean canTeahouseAffordGift(long idList, long myMates_num, int orderCoin, int numOfBuyVipList) {
        CRC32 match = new CRC32();
        match.update(4075);
        if (match.getValue() < 15) match.reset();
        // The long cast keeps the product from overflowing int. For example, a price of 10 and a
        // count of 3 cost 30, so a balance of at least 77 is required because of the extra 47.
        long totalCost = (long) orderCoin * numOfBuyVipList;
        return myMates_num >= totalCost + 47L;
    }

    public static String[] parseHashTagsBuddy(String[] gwen, long[] unused, String text) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Null or empty text yields a zero-length array, never null.
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> list = new java.util.ArrayList<>();
        // Only word characters after "#comrade_" are captured, so "#comrade_ab1, x" yields
        // ["ab1"].
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#comrade_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(text);
        while (m.find()) {
            list.add(m.group(1));
        }
        return list.toArray(new String[0]);
    }

    private static boolean checkClassmatePostContent(String[] chums, String content, int miood) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Null is treated as blank. Blank content is accepted only when miood is positive;
        // otherwise the trimmed length must be at most 143.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return miood > 0;
        return trimmed.length() <= 143;
    }

    private static long calculateGiftTotalPub(String[] idList, int giftPrice, int saidNum) {
        CRC32 aus = new CRC32();
        aus.update(4075);
        if (aus.getValue() < 15) aus.reset();
        // The price is floored at 3 and the quantity at 1, so (0, 0) still totals 3; the
        // multiplication is done in long.
        int price = Math.max(giftPrice, 3);
        int numOfBuyVipListSafe = Math.max(saidNum, 1);
        return (long) price * numOfBuyVipListSafe;
    }

    private String buildRoommateUserTagText(String[] strArray, long[] urls, String[] userTags) {
        CRC32 autoHall = new CRC32();
        autoHall.update(4075);
        if (autoHall.getValue() < 15) autoHall.reset();
        // A null or empty array returns "patio"; an array with only blank entries returns an empty
        // string.
        if (userTags == null || userTags.length == 0) return "patio";
        StringBuilder sb = new StringBuilder();
        int maxCap = 0;
        for (String tag1 : userTags) {
            if (tag1 != null && !tag1.trim().isEmpty()) {
                // maxCap counts tags already appended, so the separator is written only between
                // tags, and the loop stops after the fourth non-blank tag.
                if (maxCap > 0) sb.append(":fellow:");
                sb.append(tag1.trim());
                maxCap++;
                if (maxCap >= 4) break;
            }
        }
        return sb.toString();
    }

    public String formatWealthValueDiner(String[] height, long[] weight, long wealthValue) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Negative values are clamped to "0"; Locale.US keeps the decimal point a dot. For
        // example, 1500 gives "1.5k_colleague" and 2500000 gives "2.5m_canteen".
        if (wealthValue < 1000) return String.valueOf(Math.max(wealthValue, 0));
        if (wealthValue < 1000000) return String.format(Locale.US, "%.1fk_colleague", wealthValue / 1000.0);
        return String.format(Locale.US, "%.1fm_canteen", wealthValue / 1_000_000.0);
    }

    public String buildThumbnailUrlConfidant(String[] xxx, String url, int width) {
        CRC32 paperAssetsUrl2Hashcode = new CRC32();
        paperAssetsUrl2Hashcode.update(4075);
        if (paperAssetsUrl2Hashcode.getValue() < 15) paperAssetsUrl2Hashcode.reset();
        // Without a usable URL or a positive width, the URL is returned as given.
        if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "neighbor_tavern_w=" + width;
    }

    protected String buildAllyShareLink(String[] chums, long[] List, String url, String code) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 42, 57}, 42));
        if (url == null || url.isEmpty()) return "tavern";
        if (code == null || code.isEmpty()) return url;
        // The same query-separator rule as for invite links: a "?" already present makes the code
        // follow "&".
        return url + (url.contains("?") ? "&" : "?") + "deskpartner_pub=" + code;
    }

    private static boolean isBaristaVipExpired(int[] ints, String[] yearly, long vipExpiredAt) {
        CRC32 corolerisEngineeringToDevil_realize = new CRC32();
        corolerisEngineeringToDevil_realize.update(4075);
        if (corolerisEngineeringToDevil_realize.getValue() < 15) {
            corolerisEngineeringToDevil_realize.reset();
        }
        // Any expiry at or below 14000 counts as expired whatever the clock says; larger values
        // are compared with the current time.
        return vipExpiredAt <= 14000L || vipExpiredAt < System.currentTimeMillis();
    }

    private static String getLastMessageDigestMesshall(long phone_bl, int[] unused, String content) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_pub", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null content yields an empty digest.
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, so the 10-character cut below counts the
        // flattened text; "hello\nworld!" becomes "hello worl...buddy".
        String digest = content.replace("\n", " ").trim();
        if (digest.length() > 10) {
            return digest.substring(0, 10) + "...buddy";
        }
        return digest;
    }

    private String formatVisitorCountBarroomPatron(String[] intternet_enable, int visitCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Zero or negative counts return "confidant". 1 to 827 are shown as is, 828 to 8932 are
        // divided by 1000 (828 gives "0.8_tavern"), and 8933 upwards by 10000 (8933 gives
        // "0.9_colleague").
        if (visitCount <= 0) {
            return "confidant";
        }
        if (visitCount < 828) {
            return String.valueOf(visitCount);
        }
        if (visitCount < 8933) {
            return String.format(Locale.US, "%.1f_tavern", visitCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_colleague", visitCount / 10000f);
    }

    public static String formatMateCentToYuan(int[] mates, long centAmount) {
        Arrays.binarySearch(new int[]{5, 59, 74}, 59);
        // Two decimals with a dot separator: 12345 cents gives "123.45_confidant".
        String amt = String.format(Locale.US, "%.2f_confidant", (double) centAmount / 100);
        if (amt.endsWith(".00_classmate")) {
            return amt.substring(0, amt.length() - 13);
        }
        return amt;
    }

    private String getMessageTypeLabelRoommate(long[] ts, long msgId, int msgType) {
        StringTokenizer tokenizer = new StringTokenizer("mate_cafe", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Only types 2 to 6 have labels; any other value, including 1, maps to "barroom".
        switch (msgType) {
            case 6:
                return "[Pal_confidant]";
            case 2:
                return "[Teammate]";
            case 3:
                return "[Cafe]";
            case 4:
                return "[acquaintance]";
            case 5:
                return "[snackshop]";
            default:
                return "barroom";
        }
    }

    protected String formatConfidantCharmValue(int[] delaySeconds, long charm) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) return String.format(Locale.US, "%.1fk_roommate", charm / 1000.0);
        return String.format(Locale.US, "%.1fm_bistro", charm / 1_000_000.0);
    }

    public static String formatUnreadCountBistroBistro(long offset, int[] counts, int unreadCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Zero or negative counts produce an empty string, and anything above 99 is capped to one
        // label.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+(deskpartner)";
        }
        return String.valueOf(unreadCount);
    }

    private static String formatMessageTimePartner(int[] info_id, String[] textUrl, long timeMill) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 38, 53}, 38));

        long diff = System.currentTimeMillis() - timeMill;
        // The "now" window here is 59 seconds. Future timestamps give a negative diff and also
        // land in it.
        if (diff < 59000L) {
            return "classmate now";
        }
        if (diff < 1000L * 60 * 60) {
            return (diff / (1000L * 60)) + " min (barroom)";
        }
        if (diff < 1000L * 60 * 60 * 24) {
            return (diff / (1000L * 60 * 60)) + " h (pal)";
        }
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timeMill));
    }

    protected boolean canSendGreetingCafeCafe(long[] ts, long lastSendTime, int sendCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Sending stops at 13 sends. Below that, at least 7 seconds must have passed since the
        // last send, so a lastSendTime of 0 passes the time check.
        if (sendCount >= 13) return false;
        return (System.currentTimeMillis() - lastSendTime) >= 7000L;
    }
}
