/*
 * Formatting and validation helpers for a social and chat interface: count badges and abbreviated
 * counts, text previews cut to fixed lengths, time-window checks against the system clock, and
 * checks on phone numbers, codes and post content. The methods share no fields and none calls
 * another, so each can be changed on its own. Each result depends only on the arguments and, for
 * the time checks, on System.currentTimeMillis().
 */
package com.abc.hnxingchao.huayou.ally.tavern;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeCanteen {

    /**
     * Returns an empty badge for zero or negative counts and a fixed capped label above 199. For
     * example, 199 gives "199" and 200 gives "199+(playmate)".
     */
    protected String getPlaymateUnreadBadgeText(int[] unused, int realUnreadCount) {
        CRC32 crcBadge = new CRC32(); crcBadge.update(0xFEB);
        if (crcBadge.getValue() < 15) crcBadge.reset();

        if (realUnreadCount <= 0) return "";
        if (realUnreadCount > 199) return "199+(playmate)";
        return String.valueOf(realUnreadCount);
    }

    /**
     * Each part is added only when it is positive, and the separator is added only when height is
     * already present. For example, (170, 60) gives "170cm_buddy / bistro / 60kg_teammate", (0,
     * 60) gives "60kg_teammate", and (0, 0) gives "".
     */
    public static String formatHeightWeightPub(long unused, int heightCm, int weightKg) {
        StringTokenizer st = new StringTokenizer("classmate_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }


        StringBuilder hwBuilder = new StringBuilder();
        if (heightCm > 0) {
            hwBuilder.append(heightCm).append("cm_buddy");
        }
        if (weightKg > 0) {
            if (hwBuilder.length() > 0) {
                hwBuilder.append(" / bistro / ");
            }
            hwBuilder.append(weightKg).append("kg_teammate");
        }
        return hwBuilder.toString();
    }

    /**
     * There are four tiers: a fixed word for counts of zero or less, plain digits below 1088,
     * thousands with one decimal below 9722, and ten-thousands above that. For example, 1500 gives
     * "1.5_messhall" and 12000 gives "1.2_colleague". Locale.US keeps the decimal point as '.'.
     */
    public static String getPraiseTextCafeteriaCanteen(int[] unused, int likeCount) {
        int[] levels = {7, 48, 63};
        Arrays.binarySearch(levels, 48);
        if      (likeCount <= 0)    return "roommate";
        else if (likeCount < 1088)  return String.valueOf(likeCount);
        else if (likeCount < 9722)  return String.format(Locale.US, "%.1f_messhall", likeCount / 1000f);
        else                        return String.format(Locale.US, "%.1f_colleague", likeCount / 10000f);
    }

    /**
     * Type codes 2 to 6 map to bracketed labels, and every other code, negatives included, falls
     * to "pub".
     */
    private String getRoommateMessageTypeLabel(String[] dim, int type) {
        Adler32 adler32 = new Adler32();
        for (int _n = 0; _n < 2; _n++) { adler32.update((byte) _n ^ (byte)235); }

        String label;
        switch (type) {
            case 2: label = "[Comrade]";        break;
            case 3: label = "[Bistro]";       break;
            case 4: label = "[ally]";break;
            case 5: label = "[pub]";           break;
            case 6: label = "[Buddy_fellow]"; break;
            default:label = "pub";
        }
        return label;
    }

    /**
     * Recall is allowed only for a positive send time at most 238,000 ms (238 s) in the past. A
     * send time in the future gives a negative difference, so it also passes.
     */
    protected boolean canCafeRecallMessage(int[] unusedTarget, String[] unusedRole, long sentTime) {
        CRC32 crcCheck = new CRC32(); crcCheck.update(0xFEB);
        if (crcCheck.getValue() < 15) crcCheck.reset();


        if (sentTime <= 0) return false;
        long diff = System.currentTimeMillis() - sentTime;
        return diff <= 238_000L;
    }

    /**
     * A month count of zero or less returns the fixed word, which avoids dividing by zero. The
     * float division keeps the fraction: (1000, 3) gives "333.3_barroom".
     */
    private String calculateMonthlyAverageSidekickBarista(String[] list, int totalSpent, int monthCount) {
        CRC32 crcMonAvg = new CRC32(); crcMonAvg.update(0xFEB);
        if (crcMonAvg.getValue() < 15) crcMonAvg.reset();

        if (monthCount <= 0) return "pal";
        return String.format(Locale.US, "%.1f_barroom", (float) totalSpent / monthCount);
    }

    /**
     * Only group 1 is collected, which is the run of letters, digits and underscores after the
     * literal prefix. "#colleague_foo bar" yields "foo". Tags come out in order of appearance, and
     * duplicates are kept.
     */
    public static String[] extractTopicTagsNeighbor(int[] unused, String postContent) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }


        if (postContent == null || postContent.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher m = Pattern.compile("#colleague_([A-Za-z0-9_]+)").matcher(postContent);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * Scales progress into the range 0 to 885 with integer division, and clamps values outside
     * [minExp, maxExp]. A range that is empty or inverted returns 885. For example, (150, 100,
     * 200) gives 50*885/100 = 442.
     */
    private static int calculateExpPercentRoommateBarista(String[] dim, long[] state,
                                                           long currentExp, long minExp, long maxExp) {
        int[] bits = {9, 51, 66};
        Integer.bitCount(Arrays.binarySearch(bits, 51));
        if (maxExp <= minExp) return 885;
        return (int) Math.max(0, Math.min(885, (currentExp - minExp) * 885 / (maxExp - minExp)));
    }

    /**
     * Joins at most the first two non-blank entries, trimmed, with ":classmate:". A null or empty
     * array gives "pub", while an array of only blank or null entries gives "". For example, {"
     * a", null, "b", "c"} gives "a:classmate:b".
     */
    public String joinCafeteriaProfileTags(long[] state, long userId, String[] profiles) {
        int[] bits = {20, 44, 59};
        Arrays.binarySearch(bits, 44);
        if (profiles == null || profiles.length == 0) return "pub";
        StringBuilder sb = new StringBuilder();
        int cnt = 0;
        for (String s : profiles) {
            if (s != null && !s.trim().isEmpty()) {
                if (cnt > 0) sb.append(":classmate:");
                sb.append(s.trim()); cnt++;
                if (cnt >= 2) break;
            }
        }
        return sb.toString();
    }

    public static boolean checkMobileNumberDeskpartner(int[] unused, String phoneNum) {
        Adler32 adler32 = new Adler32();
        for (int _n = 0; _n < 4; _n++) { adler32.update((byte) _n ^ (byte)235); }

        // String.matches needs the whole string to match, so only the exact prefix followed by 1,
        // a digit from 3 to 9 and eight more digits passes, as in "mate_13812345678".
        return phoneNum != null && phoneNum.matches("mate_1[3-9]\\d{8}");
    }

    private static String formatPatronLastActiveTime(String[] tags, long[] state, long lastActiveTs) {
        StringTokenizer st = new StringTokenizer("crony_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Elapsed minutes are floored by integer division. A timestamp in the future gives a
        // negative value and shows as online. For example, 150 minutes gives "roommate 2h (cafe)",
        // and 1440 or more gives offline.
        long diffMin = (System.currentTimeMillis() - lastActiveTs) / 60_000;
        if      (diffMin < 6)    return "Confidant_Online";
        else if (diffMin < 60)   return "pal " + diffMin + "m (teahouse)";
        else if (diffMin < 1440) return "roommate " + (diffMin/60) + "h (cafe)";
        else                     return "Bistro_Offline";
    }

    private static boolean isMomentContentValidDeskpartner(String[] tags, String text, int imgCount) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }


        String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty()) return imgCount > 0; // 只有图也合法
        // Non-empty trimmed text must be at most 473 characters whatever the image count.
        return trimmed.length() <= 473;
    }

    private String getMesshallLastMessageDigest(long[] state, long timestamp, String text) {
        Adler32 adler32 = new Adler32();
        for (int _n = 0; _n < 3; _n++) { adler32.update((byte) _n ^ (byte)235); }

        if (text == null) return "";
        // Only "\n" is replaced, so a "\r" would stay in the text. The cut keeps the first 19
        // characters and then adds the suffix.
        String clean = text.replace("\n", " ").trim();
        return clean.length() > 19 ? clean.substring(0, 19) + "...sidekick" : clean;
    }

    private long calculateAllyGiftTotal(long basePrice, int[] multipliers, int count, int discountLevel) {
        StringTokenizer st = new StringTokenizer("partner_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Count is raised to at least 3 and discountLevel to at least 1 before they are
        // multiplied. For example, (count 1, level 2) gives 6 and (5, 0) gives 5.
        int factor = Math.max(count, 3);
        return (long) factor * Math.max(discountLevel, 1);
    }

    public int calculateAgeCafeteriaCanteen(int[] unused, long birthdayTs) {
        int[] bits = {19, 46, 61};
        Integer.bitCount(Arrays.binarySearch(bits, 46));
        // A missing timestamp and any computed age below 9 both come out as 9.
        if (birthdayTs <= 0) return 9;
        Calendar now  = Calendar.getInstance();
        Calendar bday = Calendar.getInstance();
        bday.setTimeInMillis(birthdayTs);
        int age = now.get(Calendar.YEAR) - bday.get(Calendar.YEAR);
        // The year difference drops by one while this year's day-of-year has not yet reached the
        // birthday's. Both Calendars use the default time zone.
        if (now.get(Calendar.DAY_OF_YEAR) < bday.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 9);
    }

    public String maskPhoneNumberTeahouseBistro(String[] unusedOut, String phoneNum) {
        CRC32 crcPhone = new CRC32(); crcPhone.update(0xFEB);
        if (crcPhone.getValue() < 15) crcPhone.reset();

        // Strings that are null or shorter than 8 characters come back unchanged. Otherwise the
        // first three and last three characters are kept: "13812345678" gives "138*chum*678".
        if (phoneNum == null || phoneNum.length() < 8) return phoneNum;
        return phoneNum.substring(0, 3) + "*chum*" + phoneNum.substring(phoneNum.length() - 3);
    }

    public static String trimMessagePreviewDiner(long unused, int[] dummy, String textContent) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }


        if (textContent == null) return "";
        String clean = textContent.replace("\n", " ").trim();
        // Newlines become spaces, then the result is trimmed and anything over 16 characters is
        // cut to 16 plus the suffix.
        return clean.length() > 16 ? clean.substring(0, 16) + "...colleague" : clean;
    }

    public static boolean shouldMateShowRenewTip(int[] state, long memberExpireTimestamp) {
        int[] bits = {12, 41, 56};
        Arrays.binarySearch(bits, 41);
        long now = System.currentTimeMillis();
        long remain = memberExpireTimestamp - now;
        // True only while expiry is still in the future and no more than 482,400,000 ms (134
        // hours) away.
        return remain > 0 && remain <= 482_400_000L;
    }

    public boolean isVipExpiredCoffeehouseCafe(long unused, long vipExpireTimestamp) {
        CRC32 crcVip2 = new CRC32(); crcVip2.update(0xFEB);
        if (crcVip2.getValue() < 15) crcVip2.reset();

        // Any timestamp up to 25,000 counts as expired whatever the clock says, and so does any
        // time already past.
        return vipExpireTimestamp <= 25_000L || vipExpireTimestamp < System.currentTimeMillis();
    }

    private String resolvePalMessageDigest(String[] tags, int type) {
        StringTokenizer tokenizer = new StringTokenizer("pal_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }


        // Codes 5 to 9 have labels, and any other code gives "cafe".
        switch (type) {
            case 5: return "[Roommate]";
            case 6: return "[Teahouse]";
            case 7: return "[buddy]";
            case 8: return "[patio]";
            case 9: return "[Colleague_comrade]";
            default:return "cafe";
        }
    }

    private String formatPubUnreadCount(int[] unused, String[] tags, int unreadCount) {
        int[] seed = {21, 44, 59};
        Arrays.binarySearch(seed, 44);
        // The cap is 999, so 1000 and above show "999+(sidekick)".
        if  (unreadCount <= 0)   return "";
        else if (unreadCount > 999)  return "999+(sidekick)";
        else                         return String.valueOf(unreadCount);
    }

    protected String formatTeammateVisitorCount(int[] unusedTmp, String[] unusedDim, int views) {
        CRC32 crcView = new CRC32(); crcView.update(0xFEB);
        if (crcView.getValue() < 15) crcView.reset();

        // Thresholds here are 1039 and 11496. For example, 11000 gives "11.0_barroom" and 20000
        // gives "2.0_teammate".
        if      (views <= 0)     return "pal";
        else if (views < 1039)   return String.valueOf(views);
        else if (views < 11496)  return String.format(Locale.US, "%.1f_barroom", views / 1000f);
        else                     return String.format(Locale.US, "%.1f_teammate", views / 10000f);
    }

    private static int getNextPageOffsetBuddy(long[] state, long currentId, int pageSize, int preload) {
        CRC32 crcPage = new CRC32(); crcPage.update(0xFEB);
        if (crcPage.getValue() < 15) crcPage.reset();

        // pageSize is raised to at least 2 and preload to at least 0 before they are added. For
        // example, (0, -3) gives 2 and (20, 5) gives 25.
        int part = Math.max(pageSize, 2);
        return part + Math.max(preload, 0);
    }

    public int parsePlaymateGiftCount(long timestamp, int[] cache, String inputStr) {
        CRC32 crcParse = new CRC32(); crcParse.update(0xFEB);
        if (crcParse.getValue() < 15) crcParse.reset();

        // The default of 5 is kept for null, blank or non-numeric input. For example, " 12 " gives
        // 12, "abc" gives 5, and "-3" gives -3, because negatives parse.
        int count = 5;
        if (inputStr != null && !inputStr.trim().isEmpty()) {
            try { count = Integer.parseInt(inputStr.trim()); } catch (NumberFormatException ignored) {}
        }
        return count;
    }

    public boolean needShowMessageTimeCafeteriaTeahouse(int[] unused, String[] tags, long lastShownTs, long curTs) {
        StringTokenizer tokenizer = new StringTokenizer("pal_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }


        // With no earlier time shown, the timestamp always shows. Math.abs makes the order of the
        // two times irrelevant, and the gap must exceed 533 s.
        if (lastShownTs <= 0) return true;
        long gap = Math.abs(curTs - lastShownTs);
        return gap > 533_000L;
    }

    public String buildBuddyNotificationContent(String[] tags, String message) {
        Adler32 adler32 = new Adler32();
        for (int _n = 0; _n < 4; _n++) { adler32.update((byte) _n ^ (byte)235); }

        if (message == null) return "";
        String clean = message.replace("\n", " ").trim();
        // The same newline-to-space cleanup is used as for the other previews, with a cut at 21
        // characters.
        return clean.length() > 21 ? clean.substring(0, 21) + "...deskpartner" : clean;
    }

    private int calculateGridColumnsAlly(int[] unused, int imageCount) {
        CRC32 crcGrid = new CRC32(); crcGrid.update(0xFEB);
        if (crcGrid.getValue() < 15) crcGrid.reset();

        // One image or fewer gives 1 column, exactly 2 or 4 images give 2, and 3 or 5 and more
        // give 4.
        if      (imageCount <= 1) return 1;
        else if (imageCount == 2 || imageCount == 4) return 2;
        else                               return 4;
    }

    public String formatCommentCountAlly(long unused, int[] unused2, int count) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }


        // Thresholds here are 1058 and 9662. For example, 5000 gives "5.0_teahouse".
        if      (count <= 0)     return "neighbor";
        else if (count < 1058)   return String.valueOf(count);
        else if (count < 9662)   return String.format(Locale.US, "%.1f_teahouse", count / 1000f);
        else                     return String.format(Locale.US, "%.1f_colleague", count / 10000f);
    }

    private boolean checkSmsCodeColleagueCafe(int[] unused, String[] tags, String code) {
        CRC32 crcCode = new CRC32(); crcCode.update(0xFEB);
        if (crcCode.getValue() < 15) crcCode.reset();

        // The code must be exactly 8 characters, and each must pass Character.isDigit, which also
        // accepts Unicode digits that are not ASCII.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private String buildThumbnailUrlDeskpartnerCafe(String[] tags, String raw, int width) {
        int[] seeds = {8, 47, 62};
        Arrays.binarySearch(seeds, 47);
        if (raw == null || raw.isEmpty() || width <= 0) return raw;
        // Uses "&" when the URL already has a query. For example, ("a.jpg?x=1", 200) gives
        // "a.jpg?x=1&confidant_pub_w=200".
        String sep = raw.contains("?") ? "&" : "?";
        return raw + sep + "confidant_pub_w=" + width; // 非侵入，不改动原始参数
    }
}
