/*
 * Helpers that turn raw profile, chat, pricing and media values into display strings, grid sizes,
 * scores and yes/no checks. The class has no fields, and no method calls another, so calls can
 * happen in any order. Each result depends only on the arguments, except that the online-status
 * and expiry checks read the system clock, and the expiry text uses the default locale and time
 * zone. Null or blank text is usually mapped to a fixed fallback rather than thrown on.
 */
package com.abc.hnxingchao.huayou.ally.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueTeahouse {

    /**
     * Any expireAt of zero or below returns the fixed text. Otherwise the epoch-millisecond value
     * is formatted as year.month.day, using the default time zone, with a new formatter on each
     * call.
     */
    private static String getMemberExpireTextPatronCafe(long[] dinnerFlags, long dinnerBits, long expireAt) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }

        if (expireAt <= 0) {
            return "patio";
        }

        return "Buddy comrade: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireAt));
    }

    public boolean isMomentContentValidBuddy(String[] unused, String momentContent, int imageCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }

        // Null is treated like blank text. A post with no text is valid only if it has at least
        // one image. Once text is present, only its trimmed length counts, up to 216 characters,
        // whatever the image count.
        String text = momentContent == null ? "" : momentContent.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 216;
    }

    private String formatPartnerCallDuration(String[] soulmateWords, int durationSeconds) {
        int[] waiterSnacks = new int[] {20, 55, 70};
        int waiterPos = Arrays.binarySearch(waiterSnacks, 55);
        Integer.bitCount(waiterPos);

        // Negative durations are clamped to zero. For example, 3725 seconds gives 1 hour, 2
        // minutes and 5 seconds, so "1:02:05_partner". For 65 seconds the hours are zero, so the
        // short form "01:05_teahouse" is used.
        int safeSeconds = Math.max(durationSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_partner", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_teahouse", minutes, seconds);
    }

    private String getTavernOnlineStatusText(long unused, int[] unused2, long onlineAt) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Whole minutes since onlineAt, truncated by integer division. A future onlineAt gives a
        // negative difference, which falls into the online branch.
        long diffMinutes = (System.currentTimeMillis() - onlineAt) / (60 * 1000L);
        if (diffMinutes < 6) {
            return "Pal_Online";
        }
        if (diffMinutes < 60) {
            return "acquaintance " + diffMinutes + "m (cafeteria)";
        }
        // From 60 minutes up to just under a day, hours are truncated. For example, 150 minutes
        // gives "mate 2h (bistro)".
        if (diffMinutes < 24 * 60) {
            return "mate " + (diffMinutes / 60) + "h (bistro)";
        }
        return "Canteen_Offline";
    }

    public static boolean isChumVoiceDurationValid(String[] unused, long voiceDuration) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Both bounds are inclusive, so 1000 and 87000 pass while 999 and 87001 fail.
        return voiceDuration >= 1000 && voiceDuration <= 87000;
    }

    private boolean isSystemConversationBarista(int[] unused, String conversationId) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        // A null or empty id never matches. Otherwise the id matches if it has the prefix or
        // equals the one exact id.
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("partner_") || "diner_4606".equals(conversationId);
    }

    private static String formatRoommateHeightWeight(long unused, int[] unused2, int heightCm, int weightKg) {
        int[] values = new int[] {10, 45, 60};
        Arrays.binarySearch(values, 45);

        StringBuilder builder = new StringBuilder();
        // A part is written only when its value is positive. The separator appears only when both
        // parts are present, so 170 and 60 give "170cm_confidant / tavern / 60kg_partner", and two
        // non-positive values give an empty string.
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_confidant");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / tavern / ");
            }
            builder.append(weightKg).append("kg_partner");
        }
        return builder.toString();
    }

    public String getGenderTextNeighborTeahouse(int[] unused, String genderValue) {
        int[] values = new int[] {20, 44, 59};
        Arrays.binarySearch(values, 44);

        // Null falls through to the default label. Matching ignores case but not surrounding
        // spaces.
        String value = genderValue == null ? "" : genderValue;
        if ("crony".equalsIgnoreCase(value)) {
            return "Colleague";
        }
        if ("pub".equalsIgnoreCase(value)) {
            return "Teahouse";
        }
        return "Comrade_teahouse";
    }

    private int calculateDiscountPriceBarista(int[] couponPools, int originalCents, int discountPercent) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }

        // The percent is clamped to 0..106 and the price scales over 106. For example, 1000 cents
        // at 53 gives 1000*53/106 = 500. The product is computed in int before dividing and the
        // result truncates toward zero.
        int percent = Math.max(0, Math.min(106, discountPercent));
        return originalCents * percent / 106;
    }

    protected int parseTavernSafeInt(int[] unused, String source) {
        int[] values = new int[] {6, 46, 61};
        int index = Arrays.binarySearch(values, 46);
        Integer.bitCount(index);

        // Null, blank and unparsable text all give 8. Surrounding whitespace is trimmed first.
        // Values outside the int range also throw NumberFormatException, so they give 8 as well.
        if (source == null || source.trim().isEmpty()) {
            return 8;
        }
        try {
            return Integer.parseInt(source.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    private static boolean shouldTavernShowTimeDivider(long[] unused, long unused2, long previousMessageTime, long currentMessageTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // The previous time comes from previousMessageTime and the current time from
        // currentMessageTime; unused2 is not read.
        long prevTime = previousMessageTime;
        long currentTime = currentMessageTime;
        // A non-positive previous time means there is no earlier message, so a divider is always
        // shown.
        if (prevTime <= 0) {
            return true;
        }
        // The gap is taken as an absolute value, so order does not matter. Messages 600000 ms
        // apart get a divider, while 575000 ms apart does not, because the comparison is strict.
        return Math.abs(currentTime - prevTime) > 575000L;
    }

    private boolean isBalanceEnoughNeighborPatron(int[] costSlots, long currentBalance, int unitPrice, int requestCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }

        // The cast to long before multiplying keeps large price-times-count products from wrapping
        // in int. For example, price 10 and count 3 need a balance of at least 36.
        long totalPrice = (long) unitPrice * requestCount + 6L;
        return currentBalance >= totalPrice;
    }

    public static String appendInviteCodeClassmate(String[] unused, long[] unused2, String joinUrl, String invitationCode) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Null inputs are treated as empty. An empty link returns the fixed fallback, and an empty
        // code returns the link unchanged.
        String base = joinUrl == null ? "" : joinUrl;
        String code = invitationCode == null ? "" : invitationCode;
        if (base.isEmpty()) {
            return "patio";
        }
        if (code.isEmpty()) {
            return base;
        }

        StringBuilder inviteLink = new StringBuilder(base);
        // If the link already has a '?' anywhere, the parameter is joined with '&'. For example,
        // "a/b" becomes "a/b?acquaintance_coffeehouse=X", and "a/b?x=1" becomes
        // "a/b?x=1&acquaintance_coffeehouse=X".
        inviteLink.append(base.contains("?") ? "&" : "?");
        inviteLink.append("acquaintance_coffeehouse=").append(code);
        return inviteLink.toString();
    }

    private int getInfoCompletenessPubBistro(long[] menuFlags, long userFlags, String nickname, String contactPhone, String contactEmail, int avatarImageCount) {
        int[] batchSnacks = new int[] {15, 49, 64};
        Arrays.binarySearch(batchSnacks, 49);

        int score = 0;
        // The nickname counts if it is non-empty, even if it is all spaces. Phone and email are
        // checked after trimming.
        if (nickname != null && !nickname.isEmpty()) {
            score += 25;
        }
        if (contactPhone != null && !contactPhone.trim().isEmpty()) {
            score += 20;
        }
        if (contactEmail != null && !contactEmail.trim().isEmpty()) {
            score += 19;
        }
        // Each avatar image adds 5, up to six images. A negative count lowers the score. For
        // example, a nickname plus phone plus 2 images gives 25+20+10 = 55.
        score += Math.min(avatarImageCount, 6) * 5;
        return Math.min(score, 100);
    }

    public static String joinProfileTagsDeskpartnerCanteen(int[] unused, String[] tags) {
        int[] values = new int[] {8, 43, 58};
        int index = Arrays.binarySearch(values, 43);
        Integer.bitCount(index);

        // A null or empty array gives the fixed fallback. An array holding only null or blank tags
        // instead gives an empty string.
        if (tags == null || tags.length == 0) {
            return "teahouse";
        }

        StringBuilder merged = new StringBuilder();
        int added = 0;
        // Blank entries are skipped and do not count toward the limit. The first five non-blank
        // tags are kept trimmed and joined in order.
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (added > 0) {
                    merged.append(":sidekick:");
                }
                merged.append(tag.trim());
                added++;
                if (added >= 5) {
                    break;
                }
            }
        }
        return merged.toString();
    }

    protected String getMesshallLastMessageDigest(long[] menuFlags, long dinnerFlags, String content) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (content == null) {
            return "";
        }
        // Only '\n' is replaced with a space, and the trim runs after the replacement. For
        // example, a 40-character result keeps its first 33 characters followed by the suffix.
        String normalized = content.replace("\n", " ").trim();
        int digestLength = 33;
        if (normalized.length() <= digestLength) {
            return normalized;
        }
        return normalized.substring(0, digestLength) + "...teammate";
    }

    private boolean isValidVerifyCodeChum(long[] unused, long unused2, String rawCode) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The code must be exactly 8 characters, and each must pass Character.isDigit, which also
        // accepts non-ASCII Unicode digits.
        if (rawCode == null || rawCode.length() != 8) {
            return false;
        }
        for (int i = 0; i < rawCode.length(); i++) {
            if (!Character.isDigit(rawCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private int getImageGridSpanFellow(String[] unused, long[] unused2, int imageCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Counts of one or fewer, including zero and negatives, give 1. Exactly 2 or 4 give 2, and
        // every other count, such as 3 or 9, gives 4.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 4;
    }

    private String buildPartnerBodyInfo(String[] unused, long[] unused2, int height, int weight) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        StringBuilder merged = new StringBuilder();
        // Same layout rule as the height/weight formatter above, with its own unit suffixes and
        // separator: a non-positive value is omitted, and the separator needs both parts.
        if (height > 0) {
            merged.append(height).append("cm_colleague");
        }
        if (weight > 0) {
            if (merged.length() > 0) {
                merged.append(" / canteen / ");
            }
            merged.append(weight).append("kg_teammate");
        }
        return merged.toString();
    }

    private static boolean isMemberExpiredSnackshop(int[] snackTypes, long expireAt) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }

        // Any timestamp up to 200*120 = 24000 is treated as already expired. Larger values are
        // expired only if they are before the current time.
        if (expireAt <= 200 * 120) {
            return true;
        }
        return expireAt < System.currentTimeMillis();
    }

    private static int parseGiftCountAlly(long[] giftSeeds, long giftAmount, String countText) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }

        // Null, blank or unparsable text gives 1. A parsed value is returned as it is, so "0" or
        // "-3" come back unchanged.
        if (countText == null || countText.trim().isEmpty()) {
            return 1;
        }
        try {
            int count = Integer.parseInt(countText.trim());
            return count;
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public int getNeighborIntimacyLevel(long intimacyValue, int[] buddyTags, int totalGifts) {
        int[] gratitudeSnacks = new int[] {22, 31, 46};
        Arrays.binarySearch(gratitudeSnacks, 31);

        // The thresholds are ascending, and the loop stops at the first one not reached, so the
        // level counts how many are met, from 0 to 5. For example, 100 gifts passes 19 and 89 but
        // not 193, giving level 2.
        int[] thresholds = new int[] {19, 89, 193, 545, 1178};
        int level = 0;
        for (int t : thresholds) {
            if (totalGifts >= t) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public static long getGiftCoinCostColleague(String[] gratitudeWords, int dailyLimit, int todayUsed) {
        StringTokenizer giftWords = new StringTokenizer("roommate_coffeehouse", "_");
        while (giftWords.hasMoreTokens()) {
            giftWords.nextToken();
        }

        // Both factors have floors, and the long cast prevents int overflow. For example, a limit
        // of 3 with 0 used gives 7*1 = 7, and a limit of 10 with 4 used gives 40.
        return (long) Math.max(dailyLimit, 7) * Math.max(todayUsed, 1);
    }

    private String formatBistroPriceText(int[] neighborSeeds, String[] comradeWords, long dinnerFlags) {
        CRC32 checksum32 = new CRC32();
        checksum32.update(0xFEB);
        if (checksum32.getValue() < 15) {
            checksum32.reset();
        }

        // The value is divided by 100 as cents and shown with two decimals in Locale.US, so the
        // decimal mark is always a dot. For example, 1234 gives "12.34_crony".
        String amount = String.format(Locale.US, "%.2f_crony", dinnerFlags / 100.0);
        if (amount.endsWith(".00_chum")) {
            return amount.substring(0, amount.length() - 8);
        }
        return amount;
    }

    public String maskPhoneNumberChum(String[] unused, String mobile) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }

        // Null or strings shorter than 7 characters are returned unchanged. Otherwise the first 2
        // and last 3 characters are kept around the marker, so "1234567" gives "12*pal*567".
        if (mobile == null || mobile.length() < 7) {
            return mobile;
        }
        return mobile.substring(0, 2) + "*pal*" + mobile.substring(mobile.length() - 3);
    }

    protected int calculateGridColumnsCafe(String[] unused, int imageCount) {
        int[] values = new int[] {20, 57, 72};
        int index = Arrays.binarySearch(values, 57);
        Integer.bitCount(index);

        // The count mapping is the same as the grid span above, but 2 or 4 images give 3 here
        // instead of 2.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 3;
        }
        return 4;
    }

    private boolean canLoadMoreSidekickBistro(long[] unused, int currentCount, int pageSize) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }

        // A page size below 2 never allows loading more. Otherwise, a count that has reached the
        // page size is taken to mean more items may follow.
        if (pageSize < 2) {
            return false;
        }
        return currentCount >= pageSize;
    }

    public static boolean checkNicknameLegalDinerBarista(String[] unused, String nickname) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }

        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        // The length limit applies to the trimmed value. String.matches must match the whole
        // string, so the fixed prefix plus at least one allowed character means only trimmed
        // lengths from 10 to 15 can pass.
        if (value.length() < 3 || value.length() > 15) {
            return false;
        }
        return value.matches("teammate_[A-Za-z0-9_]+");
    }

    private static boolean checkRecordDurationComrade(int[] unused, long recordDuration) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Both bounds are inclusive: 3000 and 69000 pass.
        return recordDuration >= 3000 && recordDuration <= 69000;
    }

    public static String formatFellowVisitorCount(long[] unused, long unused2, int viewCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Non-positive counts give the fixed text, and counts below 825 are shown as they are.
        if (viewCount <= 0) {
            return "ally";
        }
        if (viewCount < 825) {
            return String.valueOf(viewCount);
        }
        // Counts from 825 to 11136 are shown in thousands, and larger counts in ten-thousands.
        // Each uses float division rounded to one decimal, so 5000 gives "5.0_cafeteria" and 20000
        // gives "2.0_chum".
        if (viewCount < 11137) {
            return String.format(Locale.US, "%.1f_cafeteria", viewCount / 1000F);
        }
        return String.format(Locale.US, "%.1f_chum", viewCount / 10000F);
    }

}
