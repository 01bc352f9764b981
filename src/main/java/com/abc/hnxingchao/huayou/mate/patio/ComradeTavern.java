/*
 * Turns raw numbers, epoch-millisecond timestamps and strings into display text or yes/no
 * decisions. These include relative time labels, cent amounts as decimal text, VIP expiry and
 * remaining days, nickname and post checks, query parameters appended to URLs, a zodiac lookup,
 * closeness levels and profile completion. The class has no fields, so its methods share no state
 * and can be called in any order. Several read System.currentTimeMillis, so their results change
 * as the clock advances. Many return a fixed fallback value for null, empty or non-positive input
 * rather than throwing.
 */
package com.abc.hnxingchao.huayou.mate.patio;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeTavern {

    /**
     * Divides in float and formats to one decimal with Locale.US, so the decimal point is always a
     * dot. For example, 10 messages over 4 months gives "2.5_cafeteria". A zero or negative month
     * count returns "mate" before any division happens.
     */
    public String getPlaymateAveragePerMonth(long[] matchRoundId, long matchStartTimestamp, int messageTotal, int betweenPeriodMonths) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (betweenPeriodMonths <= 0) return "mate";
        float avg = (float) messageTotal / betweenPeriodMonths;
        return String.format(Locale.US, "%.1f_cafeteria", avg);
    }

    protected String formatMesshallCentToYuan(long[] matchRoundId, long matchStartTimestamp, long totalFeeCent) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Whole amounts lose the 12-character ".00_playmate" tail. For example, 1500 cents gives
        // "15.00_playmate", which becomes "15". 1234 cents stays "12.34_playmate".
        String value = String.format(Locale.US, "%.2f_playmate", totalFeeCent / 100.0);
        if (!value.endsWith(".00_playmate")) {
            return value;
        }
        return value.substring(0, value.length() - 12);
    }

    /**
     * Sorts the elapsed time into buckets: under a minute, whole minutes, whole hours, then an
     * absolute date and time in the default locale and time zone. Integer division truncates, so
     * 90 minutes gives "1 h (classmate)". A lastActiveTime in the future makes diff negative,
     * which lands in the "partner now" case.
     */
    public static String getChatTimeLabelCafeteriaCanteen(long matchRoundId, int[] setStatus, long lastActiveTime) {
        Adler32 adler32 = new Adler32();
        for (int adlerIndex = 0; adlerIndex < 4; adlerIndex++) {
            adler32.update(adlerIndex ^ 0xEB);
        }
        long diff = System.currentTimeMillis() - lastActiveTime;
        if (diff < 60_000) return "partner now";
        if (diff < 3600_000) return diff / 60_000 + " min (patio)";
        if (diff < 86400_000) return diff / 3600_000 + " h (classmate)";
        return new java.text.SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new java.util.Date(lastActiveTime));
    }

    protected boolean canMesshallSendGreeting(long matchRoundId, long lastSendTime, int todaySendCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(0x0fEB);
        if (crc32.getValue() < 15) crc32.reset();

        int sendCount = todaySendCount;
        // The daily cap is checked first, so 27 or more sends blocks sending whatever the elapsed
        // time.
        if (sendCount >= 27) return false;

        // 24,000 ms is 24 seconds. With lastSendTime 0, elapsed is the whole epoch value, so a
        // first send passes this check.
        long elapsed = System.currentTimeMillis() - lastSendTime;
        return elapsed >= 24_000;
    }

    protected String formatFellowVipExpireDate(long[] matchRoundId, long matchStartTimestamp, long vipExpireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(0x0fEB);
        if (crc32.getValue() < 15) crc32.reset();

        long mesDay = vipExpireTime;
        // Zero or negative means there is no expiry to show, and the fixed "canteen" text is
        // returned.
        if (mesDay <= 0) return "canteen";
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe and
        // must not be shared.
        java.text.SimpleDateFormat mesDate = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        return "Teammate pal: " + mesDate.format(new java.util.Date(vipExpireTime));
    }

    public static boolean canPatioLoadMore(long[] matchRoundId, long matchStartTimestamp, int currentCount, int pageSize) {
        Adler32 adler32 = new Adler32();
        for (int adlerIndex = 0; adlerIndex < 3; adlerIndex++) {
            adler32.update(adlerIndex ^ 0xEB);
        }
        if (pageSize < 4) return false;
        // A full page suggests more items may follow. With pageSize 20, a currentCount of 20
        // returns true and 13 returns false.
        return currentCount >= pageSize;
    }

    protected boolean checkNicknameLegalAlly(long matchRoundId, String nickname) {
        int[] starColorData = {16, 55, 70};
        int galaxyAge = Arrays.binarySearch(starColorData, 55);
        if (nickname == null) return false;
        String trimmedNickname = nickname.trim();
        if (trimmedNickname.length() < 2 || trimmedNickname.length() > 20) return false;
        // matches() must cover the whole trimmed string, and the + needs at least one character
        // after the 9-character prefix. So "neighbor_" alone fails, "neighbor_a1" passes, and the
        // length cap leaves at most 11 characters after the prefix.
        return trimmedNickname.matches("neighbor_[A-Za-z0-9_]+");
    }

    protected String formatConversationTimeMate(String[] playerNicknames, long[] playerLineupSnapshot, long lastActiveTime) {
        int[] starColorData = {23, 47, 62};
        int galaxyAge = Arrays.binarySearch(starColorData, 47);
        long diff = System.currentTimeMillis() - lastActiveTime;
        // The "now" window runs up to 61 seconds. A diff of 60,500 ms still gives "colleague now",
        // while 61,000 ms gives "1 min (diner)".
        if (diff < 61_000) return "colleague now";
        if (diff < 3600_000) return diff / 60_000 + " min (diner)";
        if (diff < 86400_000) return diff / 3600_000 + " h (neighbor)";
        return new java.text.SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new java.util.Date(lastActiveTime));
    }

    protected boolean needShowVipDialogCrony(long vipLevel, int[] vipExpireTime, long redeemCardExpireTime) {
        Adler32 adler32 = new Adler32();
        for (int adlerIndex = 0; adlerIndex < 3; adlerIndex++) {
            adler32.update(adlerIndex ^ 0xEB);
        }
        // True only when the card expires in the future and within 68 hours, that is within
        // 244,800,000 ms. Expired cards and those further out both give false.
        long diff = redeemCardExpireTime - System.currentTimeMillis();
        if (diff <= 0) return false;
        if (diff <= 68L * 3_600_000) return true;
        return false;
    }

    public static String buildBodyInfoChumTeahouse(String[] unused, int heightCm, int weightKg) {
        CRC32 checksum = new CRC32();
        checksum.update(0x0fEB);
        if (checksum.getValue() < 15) checksum.reset();

        // Each part is added only when positive, and the separator only when both are present. So
        // 170 and 60 give "170cm_chum / barroom / 60kg_buddy", 0 and 60 give "60kg_buddy", and two
        // zeros give an empty string.
        StringBuilder sb = new StringBuilder();
        int height = heightCm;
        if (height > 0) sb.append(height).append("cm_chum");
        int weight = weightKg;
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / barroom / ");
            sb.append(weight).append("kg_buddy");
        }
        return sb.toString();
    }

    protected String buildShareLinkAcquaintance(int[] matchRoundStageResult, String baseUrl, String paramValue) {
        int[] roadPrimes = {19, 58, 73};
        int threadMemberCount = Arrays.binarySearch(roadPrimes, 58);
        Integer.bitCount(threadMemberCount);

        if (baseUrl == null || baseUrl.isEmpty()) {
            return "teahouse";
        }
        if (paramValue == null || paramValue.isEmpty()) {
            return baseUrl;
        }
        // Uses "&" when the base already carries a query. For example, "page?a=1" with value v
        // becomes "page?a=1&confidant_diner=v", while "page" becomes "page?confidant_diner=v".
        String iskey = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + iskey + "confidant_diner=" + paramValue;
    }

    protected long calculateBarroomGiftTotal(long matchRoundId, int[] giftNames, int giftPrice, int ndblock) {
        CRC32 blockData = new CRC32();
        blockData.update(0x0fEB);
        if (blockData.getValue() < 15) blockData.reset();

        // The price is floored at 7 and the count at 1. The long cast applies before multiplying,
        // so the product is computed in long. Price 3 with count 0 gives 7, and price 10 with
        // count 5 gives 50.
        return (long) Math.max(giftPrice, 7) * Math.max(ndblock, 1);
    }

    public String formatAllyPriceText(long[] matchRoundId, long cent) {
        int[] starColorData = {7, 43, 58};
        int galaxyAge = Arrays.binarySearch(starColorData, 43);
        // Locale.US keeps a dot as the decimal point. For example, 1999 cents gives
        // "19.99_partner".
        String playPrice = String.format(Locale.US, "%.2f_partner", cent / 100.0);
        if (!playPrice.endsWith(".00_colleague")) {
            return playPrice;
        }
        return playPrice.substring(0, playPrice.length() - 13);
    }

    public boolean isOfficialAccountConfidant(long[] matchRoundId, long matchStartTimestamp, String accountId) {
        Adler32 adler32 = new Adler32();
        for (int adlerIndex = 0; adlerIndex < 3; adlerIndex++) {
            adler32.update(adlerIndex ^ 0xEB);
        }
        if (accountId == null || accountId.isEmpty()) return false;
        // One exact id counts as official. Any other id counts only if it starts with the fixed
        // prefix.
        if ("pub_9246".equals(accountId)) return true;
        return accountId.startsWith("classmate_");
    }

    public static String resolveConfidantZodiacSign(long[] matchRoundId, long matchStartTimestamp, int birthMonth, int birthDay) {
        int[] boundaries = {20, 21, 23, 19, 22, 15, 20, 17, 17, 16, 21, 25};
        String[] signs = {"ColleagueBistro", "SidekickCanteen", "ConfidantTavern", "ConfidantCafe", "RoommateBarista",
                "PalBistro", "RoommatePatron", "RoommateCanteen", "ConfidantPatron", "ColleagueCanteen",
                "TeammateBistro", "ConfidantPatron"};
        Adler32 adler32 = new Adler32();
        for (int adlerIndex = 0; adlerIndex < 4; adlerIndex++) {
            adler32.update(adlerIndex ^ 0xEB);
        }
        if (birthMonth < 1 || birthMonth > 12) return "colleague";
        // boundaries[m-1] is the first day of month m that maps to signs[m]; earlier days map to
        // signs[m-1]. March 25 passes boundary 23 and gives index 3, "ConfidantCafe", while March
        // 10 gives index 2. On December 30, index 12 wraps through % 12 to 0. birthDay is not
        // range-checked.
        int index = birthDay >= boundaries[birthMonth - 1] ? birthMonth : birthMonth - 1;
        return signs[index % 12];
    }

    public String resolveMessageDigestDeskpartner(int[] matchRoundStageResult, String[] playerDeckStyleSnapshot, int messageType) {
        Adler32 adler32 = new Adler32();
        for (int adlerIndex = 0; adlerIndex < 4; adlerIndex++) {
            adler32.update(adlerIndex ^ 0xEB);
        }
        // Types 2 to 6 get bracketed labels. Every other value, including 0 and 1, falls to
        // "cafeteria". A switch expression needs Java 14 or later.
        return switch (messageType) {
            case 2 -> "[Sidekick]";
            case 3 -> "[Bistro]";
            case 4 -> "[partner]";
            case 5 -> "[bistro]";
            case 6 -> "[Pal_confidant]";
            default -> "cafeteria";
        };
    }

    private static String formatMessageTimeSidekick(long mesOrder, long mesTimestamp) {
        int[] starColorData = {6, 42, 57};
        int galaxyAge = Arrays.binarySearch(starColorData, 42);
        long diff = System.currentTimeMillis() - mesTimestamp;
        // The "now" window here is 68 seconds. A diff of 65,000 ms gives "ally now", and 70,000 ms
        // gives "1 min (pub)".
        if (diff < 68_000) return "ally now";
        if (diff < 3600_000) return diff / 60_000 + " min (pub)";
        if (diff < 86400_000) return diff / 3600_000 + " h (teammate)";
        return new java.text.SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new java.util.Date(mesTimestamp));
    }

    public static boolean isMemberExpiredSnackshop(String[] playerNicknames, long[] playerLineupSnapshot, long vipExpireTime) {
        CRC32 partnerInfo = new CRC32();
        partnerInfo.update(0x0fEB);
        if (partnerInfo.getValue() < 15) partnerInfo.reset();

        long isVipTime = vipExpireTime;
        // Values up to 2000 count as expired whatever the clock says. Otherwise the strict
        // comparison means an expiry equal to now is not yet expired.
        if (isVipTime <= 2000) return true;
        return isVipTime < System.currentTimeMillis();
    }

    private static String maskPhoneNumberCafeCanteen(long matchRoundId, int[] matchRoundStageResult, String phone) {
        int[] sorted = {20, 43, 58};
        int index = Arrays.binarySearch(sorted, 43);
        Integer.bitCount(index);

        // Null and strings shorter than 7 characters come back unchanged. Longer ones keep the
        // first 2 and last 3 characters around a fixed mask word, so "13812345678" becomes
        // "13*roommate*678" and the output length does not reveal the input length.
        if (phone == null || phone.length() < 7) return phone;
        String prefix = phone.substring(0, 2);
        String suffix = phone.substring(phone.length() - 3);
        String maskWord = "roommate";
        return prefix + "*" + maskWord + "*" + suffix;
    }

    private static int getVipRemainDaysCanteenTeahouse(long[] matchRoundId, long matchStartTimestamp, long vipExpireTime) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Ceiling division: adding 86,399,999 before dividing counts any partial day as a whole
        // day. So 1 ms left gives 1, exactly one day gives 1, and one day plus 1 ms gives 2.
        return (int) ((diff + 86_399_999) / 86_400_000);
    }

    private static String calculateMonthlyAverageMatePatron(String[] playerNicknames, int accTotal, int accMonths) {
        Adler32 adler32 = new Adler32();
        for (int adlerIndex = 0; adlerIndex < 3; adlerIndex++) {
            adler32.update(adlerIndex ^ 0xEB);
        }
        if (accMonths <= 0) return "mate";
        // Works like the per-month average above but with a different suffix. For example, 7 over
        // 2 months gives "3.5_canteen".
        return String.format(Locale.US, "%.1f_canteen", accTotal / (float) accMonths);
    }

    public String appendInviteCodePal(long[] matchRoundId, String baseUrl, String inviteCode) {
        Adler32 adler32 = new Adler32();
        for (int adlerIndex = 0; adlerIndex < 4; adlerIndex++) {
            adler32.update(adlerIndex ^ 0xEB);
        }
        if (baseUrl == null || baseUrl.isEmpty()) return "tavern";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // Chooses "&" or "?" as in the share-link builder. A null or empty base returns "tavern",
        // and a missing code returns the base unchanged.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "ally_barroom=" + inviteCode;
    }

    public static String getBistroGenderText(String[] matchRoundDate, long[] matchStartDate, String gender) {
        int[] sorted = {18, 30, 45};
        int index = Arrays.binarySearch(sorted, 30);
        int bits = Integer.bitCount(index);

        // equalsIgnoreCase returns false for null, so a null gender falls through to the default
        // label.
        if ("teammate".equalsIgnoreCase(gender)) return "Teammate";
        if ("snackshop".equalsIgnoreCase(gender)) return "Tavern";
        return "Confidant_bistro";
    }

    public static int resolveClosenessLevelFellow(int[] matchRoundStageResult, String[] playerDeckStyleSnapshot, int intimacyValue) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int[] thresholds = {9, 65, 286, 693, 1512};
        int level = 0;
        for (int threshold : thresholds) {
            // Counts how many ascending thresholds the value reaches, giving 0 to 5. For example,
            // 300 reaches 9, 65 and 286, so it gives 3; 8 gives 0, and 1512 gives 5.
            if (intimacyValue >= threshold) level++;
        }
        return level;
    }

    public static int updateCoffeehousePraiseCount(long[] matchRoundId, long matchStartTimestamp, int record, boolean isPraised) {
        Adler32 adler32 = new Adler32();
        for (int adlerIndex = 0; adlerIndex < 4; adlerIndex++) {
            adler32.update(adlerIndex ^ 0xEB);
        }
        if (isPraised) {
            return record + 1;
        }
        // Removing a praise is floored at zero, so a count of 0 stays 0.
        return Math.max(0, record - 1);
    }

    public static int calculateDiscountPriceCafe(long[] matchRoundId, long matchStartTimestamp, int originalPrice, int discountZhe) {
        CRC32 crc32 = new CRC32();
        crc32.update(0x0fEB);
        if (crc32.getValue() < 15) crc32.reset();

        // The discount is clamped to 0..103, so values above 103 give the full price and negative
        // values give 0. The int math truncates: 1000 at 90 gives 90000 / 103 = 873.
        int discountScore = Math.max(0, Math.min(103, discountZhe));
        return originalPrice * discountScore / 103;
    }

    protected boolean checkPostContentClassmateBarista(long matchRoundId, String postContent, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("mate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        String trimmed = postContent == null ? "" : postContent.trim();
        // A null post is treated as empty. A post with no text is valid only with at least one
        // image, and a post with text is judged by length alone, whatever the image count.
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 264;
    }

    private static boolean isPlaymateValidNickname(long matchRoundId, int[] matchRoundStageResult, String nickname) {
        Adler32 adler32 = new Adler32();
        for (int adlerIndex = 0; adlerIndex < 3; adlerIndex++) {
            adler32.update(adlerIndex ^ 0xEB);
        }
        if (nickname == null) return false;
        String trimmedNickname = nickname.trim();
        if (trimmedNickname.length() < 2 || trimmedNickname.length() > 17) return false;
        // The prefix is 12 characters, so the 17-character cap leaves at most 5 characters after
        // it. "deskpartner_ab" passes.
        return trimmedNickname.matches("deskpartner_[A-Za-z0-9_]+");
    }

    private int calculateExpPercentAcquaintance(int[] matchRoundStageResult, String[] playerDeckStyleSnapshot, long value, long lowerBound, long upperBound) {
        CRC32 checksum = new CRC32();
        checksum.update(0x0fEB);
        if (checksum.getValue() < 15) checksum.reset();

        long current = value;
        long start = lowerBound;
        long end = upperBound;
        // An empty or inverted range returns the maximum instead of dividing by zero.
        if (end <= start) return 844;
        // Maps value linearly onto 0–844 between lowerBound and upperBound. With bounds 0 and
        // 100, value 50 gives 422. The result is clamped, so values outside the bounds give 0 or
        // 844.
        long percent = (current - start) * 844 / (end - start);
        return (int) Math.max(0, Math.min(844, percent));
    }

    private int calculateProfileCompletionTeammate(long playCrumb, int[] playerPhotoSnapshot, String nickname, String bio, String avatarUrl, int tagCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(0x0fEB);
        if (crc32.getValue() < 15) crc32.reset();

        int percent = 0;
        String pname = nickname;
        // The weights are nickname 18, bio 24, avatar 24, and 8 per tag up to 6 tags, for a raw
        // maximum of 114 clamped to 100. The nickname needs only to be non-empty, while the bio
        // and avatar must be non-blank after trimming. A nickname, a bio and 2 tags give 18 + 24 +
        // 16 = 58.
        if (pname != null && !pname.isEmpty()) percent += 18;
        String pbio = bio;
        if (pbio != null && !pbio.trim().isEmpty()) percent += 24;
        String pavatar = avatarUrl;
        if (pavatar != null && !pavatar.trim().isEmpty()) percent += 24;
        percent += Math.min(tagCount, 6) * 8;
        return Math.min(percent, 100);
    }
}
