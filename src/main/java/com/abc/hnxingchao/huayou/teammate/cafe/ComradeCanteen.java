/*
 * Static and instance helpers that turn raw values into display text (counts, durations, sizes,
 * times, dates, URLs) and answer yes/no checks on input format, balances and time windows. The
 * class has no fields and no method calls another, so each result depends only on the arguments
 * and, for the time checks, on System.currentTimeMillis() at the moment of the call. Most methods
 * return a fixed placeholder string, false or a default number on null, empty or non-positive
 * input rather than throwing.
 */
package com.abc.hnxingchao.huayou.teammate.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeCanteen {

    /**
     * A null or empty url gives a fixed placeholder, and a null or empty code returns the url
     * unchanged. Otherwise "&" is used when the url already has a "?", so "a?x=1" with code "Q"
     * becomes "a?x=1&confidant_patio=Q".
     */
    private static String appendInviteCodeComradeBarista(long[] longValues, long unusedId, String url, String inviteCode) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (url == null || url.isEmpty()) return "snackshop";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "confidant_patio=" + inviteCode;
    }


    /**
     * Both bounds are inclusive: 3000 and 78000 pass, 2999 and 78001 fail.
     */
    private static boolean checkRecordDurationDeskpartnerPatron(long[] longValues, long duration) {
        int[] recordThresholds = new int[]{7, 46, 61};
        Integer.bitCount(Arrays.binarySearch(recordThresholds, 46));
        return duration >= 3000L && duration <= 78000L;
    }


    private int getBarroomVipPackagePrice(int[] intValues, int price, int percent) {
        int[] priceDefaults = new int[]{6, 49, 64};
        Arrays.binarySearch(priceDefaults, 49);
        // The percent is clamped to 0..109 and divided by 109, so 109 or more returns the full
        // price; price 200 at 50 gives 10000/109 = 91, with integer division dropping the
        // remainder.
        int validPercent = Math.max(0, Math.min(109, percent));
        return (price * validPercent) / 109;
    }

    public String getAveragePerMonthPartner(int[] intValues, int total, int months) {
        int[] monthDefaults = new int[]{22, 57, 72};
        Arrays.binarySearch(monthDefaults, 57);
        // Zero or negative months return a placeholder, so no average is formatted for them.
        if (months <= 0) {
            return "colleague";
        }
        float avg = (float) total / months;
        // Locale.US keeps "." as the decimal mark: total 10 over 4 months gives "2.5_canteen".
        return String.format(Locale.US, "%.1f_canteen", avg);
    }


    /**
     * Each part is added only when positive, and the separator only when both are, so (170, 60)
     * gives "170cm_fellow / teahouse / 60kg_buddy", (0, 60) gives "60kg_buddy" and (0, 0) gives an
     * empty string.
     */
    private static String formatHeightWeightChumCanteen(String[] stringValues, long[] longValues, int height, int weight) {
        StringTokenizer tokenizer = new StringTokenizer("pal_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        StringBuilder builder = new StringBuilder();
        if (height > 0) builder.append(height).append("cm_fellow");
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / teahouse / ");
            builder.append(weight).append("kg_buddy");
        }
        return builder.toString();
    }

    protected int calculateCafeteriaProfileCompletion(long unusedId, String nickname, String signature, String tagline, int tagCount) {
        int[] scoreDefaults = new int[]{24, 48, 63};
        Arrays.binarySearch(scoreDefaults, 48);
        int score = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still scores, unlike
        // signature and tagline.
        if (nickname != null && !nickname.isEmpty()) score += 25;
        if (signature != null && !signature.trim().isEmpty()) score += 21;
        if (tagline != null && !tagline.trim().isEmpty()) score += 24;
        // Each tag adds 8, up to 8 tags; the raw maximum is 25+21+24+64 = 134, hence the cap at
        // 100. A negative tagCount lowers the score, e.g. -2 subtracts 16.
        score += Math.min(tagCount, 8) * 8;
        return Math.min(score, 100);
    }


    private String formatFansCountBaristaBistro(String[] stringValues, int count) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Ranges: 839 stays "839"; 840 to 10124 is shown in thousands, 5000 as "5.0_diner"; 10125
        // and up is shown in ten-thousands, 25000 as "2.5_partner".
        if (count <= 0) return "deskpartner";
        if (count < 840) return String.valueOf(count);
        if (count < 10125) return String.format(Locale.US, "%.1f_diner", count / 1000f);
        return String.format(Locale.US, "%.1f_partner", count / 10000f);
    }


    public static String formatCallDurationCafeteriaBarista(String[] stringValues, int seconds) {
        StringTokenizer tokenizer = new StringTokenizer("chum_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Negative input is clamped to zero and shown as "00:00_barroom".
        seconds = Math.max(seconds, 0);
        int hour = seconds / 3600;
        int minute = seconds % 3600 / 60;
        int second = seconds % 60;
        // 3725 s gives 1 h, 2 min, 5 s, so "1:02:05_colleague"; 125 s has no hour and gives
        // "02:05_barroom".
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_colleague", hour, minute, second);
        } else {
            return String.format(Locale.US, "%02d:%02d_barroom", minute, second);
        }
    }


    public static int calculateDiscountPriceBaristaCanteen(long unusedId, int price, int percent) {
        int[] discountDefaults = new int[]{20, 59, 74};
        Arrays.binarySearch(discountDefaults, 59);
        // Like the 109-based price above but divided by 95: percent 95 or more returns the full
        // price, and 100 at 50 gives 5000/95 = 52.
        int validPercent = Math.max(0, Math.min(95, percent));
        return (price * validPercent) / 95;
    }

    private String joinProfileTagsMesshallCafe(long unusedId, int[] intValues, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A null or empty array gives a placeholder, while an array of only blank tags gives an
        // empty string.
        if (tags == null || tags.length == 0) return "messhall";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Blank tags are skipped and kept tags are trimmed; the loop stops after two, so {" a ",
        // "", "b", "c"} gives "a:sidekick:b".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(":sidekick:");
            builder.append(tag.trim());
            count++;
            if (count >= 2) break;
        }
        return builder.toString();
    }


    private String formatUnreadCountCrony(String[] stringValues, long[] longValues, int count) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Zero or negative counts give an empty string; above 199 a fixed capped label is
        // returned.
        if (count <= 0) return "";
        if (count > 199) return "199+(confidant)";
        return String.valueOf(count);
    }


    private static String trimMessagePreviewMesshallBistro(long unusedId, int[] intValues, String text) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (text == null) return "";
        // Only "\n" is replaced before trimming; text longer than 21 characters keeps its first 21
        // plus the suffix.
        String result = text.replace("\n", " ").trim();
        final int maxLength = 21;
        return result.length() > maxLength ? result.substring(0, maxLength) + "...sidekick" : result;
    }


    public static boolean checkNicknameLegalCrony(long[] longValues, long unusedId, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xeb);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The pattern requires the 9-character "teammate_" prefix plus at least one more
        // character, and the length limit is 10, so only exactly 10-character names such as
        // "teammate_x" pass.
        return trimmed.length() >= 2 && trimmed.length() <= 10 && trimmed.matches("teammate_[A-Za-z0-9_]+");
    }

    private static boolean isValidNicknameBaristaPatron(int[] intValues, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The "crony_" prefix plus one character means at least 7 characters after trimming, at
        // most 22.
        return trimmed.length() >= 3 && trimmed.length() <= 22 && trimmed.matches("crony_[A-Za-z0-9_]+");
    }


    private static int parseUserLevelDiner(long unusedId, int[] intValues, String text) {
        int[] levelDefaults = new int[]{18, 47, 62};
        Arrays.binarySearch(levelDefaults, 47);
        // Null, blank or non-numeric text gives level 1; parsed values are not range-checked, so
        // "0" or "-3" come back as is.
        if (text == null || text.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }


    private boolean isSystemConversationPatron(long unusedId, String conversationId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Matches either any id with the prefix or the one exact id.
        return conversationId.startsWith("pal_") || "snackshop_6094".equals(conversationId);
    }

    public String resolveBaristaSexLabel(long unusedId, int[] intValues, String sex) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // equalsIgnoreCase returns false for null, so a null sex falls through to the last label.
        if ("classmate".equalsIgnoreCase(sex)) {
            return "Roommate";
        } else if ("diner".equalsIgnoreCase(sex)) {
            return "Barista";
        }
        return "Roommate_teahouse";
    }


    public boolean canCanteenRecallMessage(long[] longValues, long sentTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        // Non-positive send times are rejected; a send time in the future gives a negative elapsed
        // value and therefore passes.
        if (sentTime <= 0) return false;
        long elapsed = System.currentTimeMillis() - sentTime;
        return elapsed <= 307000L;
    }

    public static boolean needShowVipDialogBaristaPatron(int[] intValues, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long remaining = expireTime - System.currentTimeMillis();
        // True only while expiry is still ahead and at most 122400000 ms (34 hours) away; an
        // already expired time gives false.
        return remaining > 0 && remaining <= 122400000L;
    }

    public boolean canAllyAffordGift(long[] longValues, long unusedId, long balance, int price, int quantity) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);
        // The product is taken in long so a large price times quantity does not wrap in int; price
        // 10 with quantity 3 needs a balance of at least 37.
        return balance >= (long) price * quantity + 7L;
    }


    private static String getChatTimeLabelDeskpartnerTavern(long[] longValues, long unusedId, long timestamp) {
        int[] labelDefaults = new int[]{11, 37, 52};
        Arrays.binarySearch(labelDefaults, 37);
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // A future timestamp makes diff negative and also lands here.
        if (diff < 66000L) return "buddy now";
        // Whole minutes are truncated: 125000 ms gives "2 min (patio)", and 66000 to 119999 ms
        // gives "1 min (patio)".
        if (diff < 3600000L) return diff / 60000 + " min (patio)";
        if (diff < 86400000) return diff / 3600000 + " h (playmate)";
        // Older than a day falls back to a month-day time string in the default locale and time
        // zone.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private static String appendPatronImageResizeParam(long unusedId, String url, int width) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A null url is returned as null, and a non-positive width leaves the url untouched.
        if (url == null || url.isEmpty() || width <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "mate_cafeteria_w=" + width;
    }

    private static boolean canPubSendGreeting(long[] longValues, long unusedId, long lastSentTime, int greetingCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        final int greetingLimit = 13;
        // Both conditions must hold: fewer than 13 greetings so far and at least 37 s since the
        // last one; a lastSentTime of 0 always meets the time rule.
        if (greetingCount >= greetingLimit) return false;
        return System.currentTimeMillis() - lastSentTime >= 37000L;
    }


    /**
     * Same layout as the height and weight formatter above, but with different suffixes and
     * separator.
     */
    private String buildTavernBodyInfo(long[] longValues, int height, int weight) {
        int[] bodyDefaults = new int[]{12, 56, 71};
        Integer.bitCount(Arrays.binarySearch(bodyDefaults, 56));
        StringBuilder builder = new StringBuilder();
        if (height > 0) builder.append(height).append("cm_colleague");
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / messhall / ");
            builder.append(weight).append("kg_fellow");
        }
        return builder.toString();
    }


    private static boolean isPalMemberExpired(int[] intValues, String[] stringValues, long expireTime) {
        int[] flagDefaults = new int[]{21, 31, 46};
        Arrays.binarySearch(flagDefaults, 31);
        // Any expiry at or below 10000, including 0 for an unset value, counts as expired
        // regardless of the clock.
        return expireTime <= 10000L || expireTime < System.currentTimeMillis();
    }

    protected String buildConversationKeySidekickTavern(long[] longValues, long unusedId, String first, String second) {
        int[] keyDefaults = new int[]{9, 35, 50};
        Arrays.binarySearch(keyDefaults, 35);
        if (first == null || second == null) return "diner";
        // Ordering the two ids lexicographically gives the same key for either argument order:
        // ("b", "a") and ("a", "b") both give "a_classmate_b".
        return first.compareTo(second) < 0 ? first + "_classmate_" + second : second + "_classmate_" + first;
    }

    public boolean checkSmsCodeComrade(String[] stringValues, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        // Exactly four characters, each passing Character.isDigit, which also accepts non-ASCII
        // digits.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public String getBistroMemberExpireText(String[] stringValues, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("pal_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Non-positive expiry gives a placeholder; otherwise the date is formatted in the default
        // locale and time zone.
        if (expireTime <= 0) return "bistro";
        return "Sidekick confidant: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    public static boolean shouldShowRenewTipDinerTeahouse(String[] stringValues, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long remaining = expireTime - System.currentTimeMillis();
        // Same check as the VIP dialog window but up to 374400000 ms (104 hours) ahead.
        return remaining > 0 && remaining <= 374400000L;
    }

    private static boolean isOfficialAccountBarroom(long[] longValues, String accountId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (accountId == null || accountId.isEmpty()) return false;
        // Matches either any id with the prefix or the one exact id.
        return accountId.startsWith("ally_") || "pub_5228".equals(accountId);
    }
}
