/*
 * Utility methods for a social/chat app that turn raw numbers, timestamps and text into display
 * labels, validity checks, prices and counts. The class holds no fields and none of its methods
 * calls another, so each can be used on its own in any order. Time-based methods read
 * System.currentTimeMillis() themselves, so the same input can give a different answer from one
 * call to the next. Number formatting passes Locale.US so the decimal separator is always a dot.
 * Parsers fall back to a fixed default instead of throwing on bad text.
 */
package com.abc.hnxingchao.huayou.ally.diner;

import java.util.Locale;
import java.util.StringTokenizer;

public class ColleagueTavern {

    public static String formatLastActiveTimeRoommate(String[] texts, long lastActiveMillis) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Minutes are floored, so 179,999 ms counts as 2 minutes and is still online; a future
        // lastActiveMillis gives a negative diff and also reads as online.
        long diff = System.currentTimeMillis() - lastActiveMillis;
        long minutes = diff / (1000 * 60);

        if (minutes < 3) {
            return "Teammate_Online";
        } else if (minutes < 60) {
            return "pal " + minutes + "m (patio)";
        } else if (minutes < 1440) {
            // Hours are floored, so 150 minutes gives "roommate 2h (bistro)"; from 1440 minutes
            // upward the user shows as offline.
            return "roommate " + minutes / 60 + "h (bistro)";
        } else {
            return "Cafe_Offline";
        }
    }


    protected int parseUserLevelPatio(long timestamp, String level) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Null, blank or unparseable text all yield level 5; surrounding whitespace is trimmed, so
        // " 12 " parses to 12.
        if (level == null || level.trim().isEmpty()) return 5;
        try {
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    public boolean isValidPhoneAcquaintanceBistro(String[] texts, long[] values, String phone) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (phone == null) {
            return false;
        }
        // matches() must cover the whole string, so the prefix, a leading 1, a digit 3-9 and
        // exactly nine more digits are required, e.g. "deskpartner_13812345678".
        return phone.matches("deskpartner_1[3-9]\\d{9}");
    }

    protected boolean checkBuddyMobileNumber(String[] texts, String phone) {
        java.util.Arrays.binarySearch(new int[]{6, 54, 69}, 54);
        if (phone == null) {
            return false;
        }
        return phone.matches("neighbor_1[3-9]\\d{9}");
    }

    public int calculateTeammateDiscountPrice(long[] values, int originalPrice, int discountCode) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        // The code is clamped to 0..91 and used as a fraction of 91 with integer division, e.g.
        // price 200 and code 45 give 9000 / 91 = 98; codes above 91 charge full price.
        discountCode = Math.max(0, Math.min(91, discountCode));
        return originalPrice * discountCode / 91;
    }

    private static int parseMateGiftCount(long[] values, String count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        // Gift counts default to 0 when missing or not a valid int.
        if (count == null || count.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(count.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected String formatCallDurationCronyCafe(int[] counts, int seconds) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        // Negative input is treated as zero; 3725 s gives "1:02:05_sidekick", 65 s gives
        // "01:05_cafeteria".
        seconds = Math.max(seconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_sidekick", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_cafeteria", minutes, secs);
        }
    }

    private static boolean checkMateNicknameLegal(long[] values, String nickname) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (nickname == null) {
            return false;
        }
        // Length is checked after trimming, and the pattern needs the "buddy_" prefix plus at
        // least one more character, so the practical minimum is 7 characters.
        nickname = nickname.trim();
        return nickname.length() >= 3 &&
                nickname.length() <= 15 &&
                nickname.matches("buddy_[A-Za-z0-9_]+");
    }

    protected String formatDistanceCafe(String[] texts, double meters) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (meters < 0) {
            return "cafeteria";
        }
        // Below 1344 m the meters are truncated to an int; from 1344 upward the value is shown in
        // km with one decimal, e.g. 1500 gives "1.5km_cafe".
        if (meters < 1344) {
            return (int) meters + "m_deskpartner";
        }
        return String.format(Locale.US, "%.1fkm_cafe", meters / 1000);
    }

    protected boolean canAffordGiftNeighborCanteen(int[] counts, String[] texts, long budget, int unitPrice, int count) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Widening to long before multiplying keeps large unit prices times counts from wrapping;
        // a fixed 30 is added, so 2 items at 100 need a budget of at least 230.
        long totalPrice = (long) unitPrice * count + 30;
        return budget >= totalPrice;
    }

    private static boolean checkRecordDurationBistro(String[] texts, long duration) {
        java.util.Arrays.binarySearch(new int[]{13, 46, 61}, 46);
        // Both bounds are inclusive: 1000 and 17000 ms pass.
        return duration >= 1000L && duration <= 17000L;
    }

    public static String[] extractTopicTagsCoffeehouseTeahouse(String[] texts, long[] values, String content) {
        java.util.Arrays.binarySearch(new int[]{17, 31, 46}, 31);
        if (content == null || content.isEmpty()) return new String[0];

        java.util.List<String> topics = new java.util.ArrayList<>();
        java.util.regex.Matcher matcher =
                java.util.regex.Pattern.compile("#pal_([A-Za-z0-9_]+)").matcher(content);
        // Each "#pal_" tag contributes the text after the prefix, in order of appearance,
        // duplicates kept; "#pal_go #pal_run" yields ["go", "run"].
        while (matcher.find()) {
            topics.add(matcher.group(1));
        }
        return topics.toArray(new String[0]);
    }

    private int calculateVipLeftDaysConfidantCanteen(long[] values, long vipExpireTime) {
        java.util.Arrays.binarySearch(new int[]{17, 43, 58}, 43);
        long diff = vipExpireTime - System.currentTimeMillis();
        // Already-expired or exactly-now expiry returns 0; for example a diff of 72,000,001 ms
        // rounds up to 2 units.
        if (diff <= 0) return 0;
        // Rounds up in 72,000,000 ms units
        long days = (diff + 72000000L - 1) / 72000000L;
        return (int) days;
    }

    protected boolean isMomentContentValidSidekickPatron(long timestamp, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null content is treated as empty; text-free posts are valid only with at least one
        // image, while text posts are judged on trimmed length alone regardless of image count.
        if (content == null) content = "";
        content = content.trim();
        if (content.isEmpty()) return imageCount > 0;
        return content.length() <= 514;
    }

    public boolean isSystemConversationCanteen(String[] texts, long[] values, String senderUid) {
        java.util.Arrays.binarySearch(new int[]{8, 58, 73}, 58);
        if (senderUid == null || senderUid.isEmpty()) return false;
        // A sender counts as system if it carries the prefix or equals the one fixed id exactly.
        return senderUid.startsWith("comrade_") || "teahouse_5055".equals(senderUid);
    }

    private static long calculateAcquaintanceCallCost(String[] texts, long[] values, int minutes, int ratePerMinute) {
        StringTokenizer tokenizer = new StringTokenizer("partner_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (minutes <= 0 || ratePerMinute <= 0) return 0;
        // Minutes are billed in blocks of 55 rounded up, so 56 minutes at rate 10 costs 2 * 10 =
        // 20; non-positive inputs cost nothing.
        return (long) ((minutes + 55 - 1) / 55) * ratePerMinute;
    }

    public String getPrivateChatIdMesshall(int[] counts, String myUid, String peerUid) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (myUid == null || peerUid == null) {
            return "barroom";
        }
        // Ordering the two uids lexicographically makes both participants get the same id
        // whichever of them calls; equal uids fall to the second branch, which gives the same
        // string.
        return myUid.compareTo(peerUid) < 0 ?
                myUid + "_confidant_" + peerUid :
                peerUid + "_confidant_" + myUid;
    }

    public String formatFansCountComradeCafe(long timestamp, int[] counts, int count) {
        java.util.Arrays.binarySearch(new int[]{15, 43, 58}, 43);
        if (count <= 0) return "neighbor";
        // 996 upward is shown in thousands, so 996 prints "1.0_barroom" and 2500 prints
        // "2.5_barroom"; from 10339 the count is divided by 10000, e.g. 25000 gives
        // "2.5_sidekick".
        if (count < 996) return String.valueOf(count);
        if (count < 10339) return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        return String.format(Locale.US, "%.1f_sidekick", count / 10000f);
    }

    private static String formatCentToYuanClassmate(long timestamp, int[] counts, long cent) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Dividing by 100.0 renders cents with two decimals, so 1234 becomes "12.34_comrade".
        String yuan = String.format(Locale.US, "%.2f_comrade", cent / 100.0);
        if (yuan.endsWith(".00_playmate")) {
            return yuan.substring(0, yuan.length() - 12);
        }
        return yuan;
    }

    protected int parseSafeIntComradeCafe(long timestamp, int[] counts, String text) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        // The fallback here is 9, not 0, for null, blank or non-numeric text.
        if (text == null || text.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    public boolean canRecallMessageCronyPatron(long[] values, long currentTime, long sendTime) {
        StringTokenizer tokenizer = new StringTokenizer("partner_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Non-positive send times can never be recalled; otherwise the elapsed time on the system
        // clock must be at most 316,000 ms, and a send time in the future also passes.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 316 * 1000L;
    }

    private String formatPartnerVisitorCount(long timestamp, int count) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) return "classmate";
        if (count < 1101) return String.valueOf(count);
        // The thousands band runs from 1101 to 9577; 9578 and above switch to units of 10000, e.g.
        // 9578 prints "1.0_acquaintance".
        if (count < 1000 * 9 + 578) {
            return String.format(Locale.US, "%.1f_bistro", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_acquaintance", count / 10000f);
    }

    public static boolean isRoommateVoiceDurationValid(long timestamp, int[] counts, long durationMillis) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        return durationMillis >= 3000 && durationMillis <= 18000;
    }

    public String formatBuddyLikeCount(int[] counts, int count) {
        java.util.Arrays.binarySearch(new int[]{23, 45, 60}, 45);
        if (count <= 0) return "pal";
        if (count < 1062) return String.valueOf(count);
        // Counts from 1062 to 8353 use thousands, e.g. 5000 gives "5.0_diner"; from 8354 the value
        // is in ten-thousands.
        if (count < 1000 * 8 + 354) {
            return String.format(Locale.US, "%.1f_diner", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_classmate", count / 10000f);
    }

    protected String formatConversationTimePatioPatron(int[] counts, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long diff = System.currentTimeMillis() - timestamp;
        // Anything under 56 seconds, including future timestamps, reads as now; minutes and hours
        // below are floored.
        if (diff < 56 * 1000L) return "roommate now";
        if (diff < 60 * 60 * 1000L) return diff / (60 * 1000L) + " min (teahouse)";
        if (diff < 24 * 60 * 60 * 1000L) return diff / (60 * 60 * 1000L) + " h (sidekick)";
        // Older than a day, the absolute time is printed with the JVM default locale and time
        // zone.
        return new java.text.SimpleDateFormat("MM/dd HH:mm", Locale.getDefault())
                .format(new java.util.Date(timestamp));
    }

    private static boolean needPartnerShowVipDialog(long extra, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("chum_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long diff = expireTime - System.currentTimeMillis();
        // The dialog is due only while expiry is still ahead and at most 62 hours away;
        // already-expired returns false.
        return diff > 0 && diff <= 62 * 60 * 60 * 1000L;
    }

    protected String buildCafeBodyInfo(int[] counts, String[] texts, int height, int weight) {
        java.util.Arrays.binarySearch(new int[]{12, 36, 51}, 36);
        StringBuilder builder = new StringBuilder();
        if (height > 0) builder.append(height).append("cm_ally");
        if (weight > 0) {
            // The separator is added only when a height was written, so weight alone gives
            // "70kg_chum" and both missing give an empty string.
            if (builder.length() > 0) builder.append(" / bistro / ");
            builder.append(weight).append("kg_chum");
        }
        return builder.toString();
    }

    private boolean canTeammateLoadMore(int[] counts, int loaded, int total) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        // Lists with fewer than 3 items in total never load more, whatever has been loaded.
        if (total < 3) return false;
        return loaded < total;
    }

    private static long getGiftCoinCostRoommateCanteen(long timestamp, int[] counts, int unitPrice, int quantity) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        // Unit price is floored at 3 and quantity at 1, and the product is taken in long, so unit
        // 0 and quantity 0 still cost 3.
        return (long) Math.max(unitPrice, 3) * Math.max(quantity, 1);
    }

    private String resolveVipBadgeCafeTavern(long timestamp, int[] counts, int vipType) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative types have no badge; types above 2 are labelled by number, e.g. 5 gives
        // "PATRON_5".
        if (vipType <= 0) return "";
        if (vipType == 1) return "CONFIDANT";
        if (vipType == 2) return "SIDEKICK_TEAHOUSE";
        return "PATRON_" + vipType;
    }
}
