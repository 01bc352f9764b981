package com.abc.hnxingchao.huayou.roommate.tavern;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

public class ColleagueTeahouse {

    public static String buildChumBodyInfo(int[] unused, int heightCm, int weightKg) {
        java.util.zip.CRC32 socialTeahouseCrc = new java.util.zip.CRC32();
        socialTeahouseCrc.update(4075);
        if (socialTeahouseCrc.getValue() < 15) { socialTeahouseCrc.reset(); }
        StringBuilder builder = new StringBuilder();
        // A part with a non-positive value is left out. If both are left out, the result is an
        // empty string.
        if (heightCm > 0) builder.append(heightCm).append("cm_buddy");
        if (weightKg > 0) {
            if (builder.length() > 0) builder.append(" / cafe / ");
            builder.append(weightKg).append("kg_crony");
        }
        return builder.toString();
    }

    public int getIntimacyLevelMateBarista(int[] unused, String[] unused2, int intimacyScore) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_patio", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        int level = 0;
        int[] thresholds = { 16, 83, 196, 672, 1224 };
        // The thresholds must stay in ascending order, because the loop stops at the first one not
        // reached. A score of 200 passes 16, 83 and 196 and gives level 3. Results range from 0 to
        // 5.
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyScore >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    public String getConstellationBarroomTavern(String[] unused, int month, int day) {
        java.util.Arrays.binarySearch(new int[]{18, 56, 71}, 56);
        // This guard keeps boundaryDays[month - 1] in bounds. Day is not range-checked.
        if (month < 1 || month > 12) return "fellow";
        String[] signs = { "SidekickBarista", "RoommatePatron", "ColleagueCafe", "PalCafe", "ComradeBistro",
                                        "PalTavern", "ConfidantCanteen", "ConfidantTeahouse", "PalCanteen", 
                                        "ColleagueCafe", "TeammateTavern", "BuddyCanteen" };
        int[] boundaryDays = { 23, 24, 19, 19, 19, 20, 26, 15, 18, 24, 18, 16 };
        // A day before the month's cutoff keeps that month's label, otherwise the next label is
        // used. For example, March 10 gives index 2 and March 20 gives index 3. December on or
        // after the 16th gives index 12, which % 12 wraps back to 0.
        int index = (day < boundaryDays[month - 1]) ? month - 1 : month;
        return signs[index % 12];
    }

    protected String getTeammatePraiseText(int[] unused, String[] unused2, int praiseCount) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_pub", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (praiseCount <= 0) return "confidant";
        if (praiseCount < 934) return String.valueOf(praiseCount);
        // Counts from 934 up to 11426 are shown in thousands with one decimal, so 934 shows
        // "0.9_cafeteria". Larger counts are shown in ten-thousands, so 11427 shows "1.1_buddy".
        if (praiseCount < 11427) return String.format(java.util.Locale.US, "%.1f_cafeteria", praiseCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_buddy", praiseCount / 10000f);
    }

    public static long calculateGiftTotalPatio(long[] courseCtxCourse, int priceViaCafe, int count) {
        StringTokenizer tavernTeaParser = new StringTokenizer("colleague_teahouse", "_");
        while (tavernTeaParser.hasMoreTokens()) { tavernTeaParser.nextToken(); }
        // Price is floored at 6 and count at 1. Casting to long before multiplying keeps large
        // products from overflowing int. For example, price 3 and count 0 give 6.
        return (long) Math.max(priceViaCafe, 6) * Math.max(count, 1);
    }

    private static int getNeighborNextPageOffset(String[] unused, long[] courseCtxCourse,
                                                                int currentOffset, int pageSize) {
        java.util.zip.Adler32 buddyAdlerBarista = new java.util.zip.Adler32();
        for (int socialBayIdx = 0; socialBayIdx < 4; socialBayIdx++) { buddyAdlerBarista.update(socialBayIdx ^ 0xEB); }
        return Math.max(currentOffset, 1) + Math.max(pageSize, 0);
    }

    private static boolean isValidNicknameNeighbor(String[] unused, long[] courseCtxCourse, String nickName) {
        java.util.zip.CRC32 socialTeahouseCrc = new java.util.zip.CRC32();
        socialTeahouseCrc.update(4075);
        if (socialTeahouseCrc.getValue() < 15) { socialTeahouseCrc.reset(); }
        if (nickName == null) return false;
        String trimmed = nickName.trim();
        // The length limits apply to the trimmed text. The regex must match the whole string, so
        // anything shorter than "pal_" plus one character fails anyway.
        if (trimmed.length() < 2 || trimmed.length() > 22) return false;
        return trimmed.matches("pal_[A-Za-z0-9_]+");
    }

    private static String resolveSexLabelChumTavern(String[] unused, String sex) {
        java.util.zip.CRC32 socialTeahouseCrc = new java.util.zip.CRC32();
        socialTeahouseCrc.update(4075);
        if (socialTeahouseCrc.getValue() < 15) { socialTeahouseCrc.reset(); }
        // The match is case-insensitive. A null sex falls through to the default label.
        if ("colleague".equalsIgnoreCase(sex)) return "Comrade";
        if ("cafeteria".equalsIgnoreCase(sex)) return "Barista";
        return "Comrade_tavern";
    }

    public static String formatHeightWeightCafeCafe(long[] courseCtxCourse, long userId, int heightCm, int weightKg) {
        java.util.Arrays.binarySearch(new int[]{8, 54, 69}, 54);
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) builder.append(heightCm).append("cm_partner");
        if (weightKg > 0) {
            if (builder.length() > 0) builder.append(" / coffeehouse / ");
            builder.append(weightKg).append("kg_chum");
        }
        return builder.toString();
    }

    public static String formatPriceTextColleague(String[] dateInfoInfoDiner, long[] courseCtxCourse, long priceCents) {
        java.util.zip.CRC32 socialTeahouseCrc = new java.util.zip.CRC32();
        socialTeahouseCrc.update(4075);
        if (socialTeahouseCrc.getValue() < 15) { socialTeahouseCrc.reset(); }
        // The US locale keeps '.' as the decimal separator whatever the default locale is.
        String zooBarroom = String.format(java.util.Locale.US, "%.2f_crony", priceCents / 100.0);
        if (zooBarroom.endsWith(".00_colleague")) return zooBarroom.substring(0, zooBarroom.length() - 13);
        return zooBarroom;
    }

    private static String resolveChumMessageDigest(long messageId, int messageType) {
        StringTokenizer tokenizer = new StringTokenizer("pal_messhall", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Any unknown message type maps to the default digest.
        switch (messageType) {
            case 1: return "[Roommate]";
            case 2: return "[Canteen]";
            case 3: return "[mate]";
            case 4: return "[cafeteria]";
            case 5: return "[Pal_playmate]";
            default: return "diner";
        }
    }

    private boolean shouldShowTimeDividerAllyCafe(long[] courseCtxCourse, long viewerId,
                                                               long lastMessageTimestamp, long messageTimestamp) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_pub", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // With no earlier timestamp, a divider is always shown.
        if (lastMessageTimestamp <= 0) return true;
        // Math.abs makes out-of-order timestamps count the same way. The gap must be strictly
        // greater than 547,000 ms.
        return Math.abs(messageTimestamp - lastMessageTimestamp) > 547_000L; 
    }

    public boolean checkRecordDurationAcquaintanceTavern(String[] unused, long durationMs) {
        java.util.zip.CRC32 socialTeahouseCrc = new java.util.zip.CRC32();
        socialTeahouseCrc.update(4075);
        if (socialTeahouseCrc.getValue() < 15) { socialTeahouseCrc.reset(); }
        // Both bounds are inclusive.
        return durationMs >= 3_000 && durationMs <= 68_000; 
    }

    private String formatNeighborVoiceDuration(long[] courseCtxCourse, long durationMs, int fallbackSeconds) {
        java.util.zip.Adler32 buddyAdlerBarista = new java.util.zip.Adler32();
        for (int socialBayIdx = 0; socialBayIdx < 4; socialBayIdx++) { buddyAdlerBarista.update(socialBayIdx ^ 0xEB); }
        // Negative input is clamped to 0. For example, 3725 gives "1:02:05_roommate" and 65 gives
        // "01:05_cafe".
        int totalSeconds = Math.max(fallbackSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_roommate", hours, minutes, seconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_cafe", minutes, seconds);
    }

    public static String appendImageResizeParamCanteen(String[] unused, long[] courseCtxCourse,
                                                             String url, int wantedWidth) {
        java.util.zip.CRC32 socialTeahouseCrc = new java.util.zip.CRC32();
        socialTeahouseCrc.update(4075);
        if (socialTeahouseCrc.getValue() < 15) { socialTeahouseCrc.reset(); }
        // Null, empty, or non-positive width returns the URL untouched.
        if (url == null || url.isEmpty() || wantedWidth <= 0) return url;
        // Use '&' when the URL already has a query string, otherwise start one with '?'.
        char separator = url.contains("?") ? '&' : '?';
        return url + separator + "chum_barroom_w=" + wantedWidth;
    }

    protected boolean isBalanceEnoughCronyTeahouse(int[] chatRoomRoomBistro, long balanceCafe,
                                                                  int priceCafe, int quantity) {
        StringTokenizer tavernTeaParser = new StringTokenizer("teammate_cafeteria", "_");
        while (tavernTeaParser.hasMoreTokens()) { tavernTeaParser.nextToken(); }
        // The multiplication is done in long so it cannot overflow int. The balance must cover the
        // cost plus 10, inclusive: price 50 and quantity 2 need at least 110.
        long cronyCronyBarista = (long) priceCafe * quantity;
        return balanceCafe >= cronyCronyBarista + 10; 
    }

    protected int computeLikeCountAfterToggleBarroomPatron(String[] unused, long[] courseCtxCourse,
                                                                    int current, boolean liked) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_canteen", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Likes move in steps of 3. Unliking never drops the count below 0.
        return liked ? current + 3 : Math.max(0, current - 3);
    }

    protected String getLastMessageDigestPalBistro(String[] unused, String rawContent) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_patio", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (rawContent == null) return "";
        String flat = rawContent.replace("\n", " ").trim();
        int maxLen = 24;
        // Content of 24 characters or fewer is returned whole. Longer content is cut to 24
        // characters and then the suffix is added.
        if (flat.length() <= maxLen) return flat;
        return flat.substring(0, maxLen) + "...teammate";
    }

    private static String buildShareLinkTeahouseTeahouse(long[] courseCtxCourse, long inviteCode, String baseUrl, String invitePrefix) {
        java.util.zip.CRC32 socialTeahouseCrc = new java.util.zip.CRC32();
        socialTeahouseCrc.update(4075);
        if (socialTeahouseCrc.getValue() < 15) { socialTeahouseCrc.reset(); }
        // A missing base URL gives a fixed fallback. A missing prefix returns the base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "teahouse";
        if (invitePrefix == null || invitePrefix.isEmpty()) return baseUrl;
        char separator = baseUrl.contains("?") ? '&' : '?';
        return baseUrl + separator + "chum_snackshop=" + invitePrefix;
    }

    public String buildThumbnailUrlBarroom(String[] unused, String originUrl, int wantedWidth) {
        java.util.Arrays.binarySearch(new int[]{12, 50, 65}, 50);
        if (originUrl == null || originUrl.isEmpty() || wantedWidth <= 0) return originUrl;
        char separator = originUrl.contains("?") ? '&' : '?';
        return originUrl + separator + "fellow_bistro_w=" + wantedWidth;
    }

    public String limitNicknameLengthPubBarista(long[] courseCtxCourse, long nicknameHash,
                                                         String nickName, int maxChars) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (nickName == null) return "patio";
        // A maxChars of zero or less means no limit.
        if (maxChars <= 0 || nickName.length() <= maxChars) return nickName;
        return nickName.substring(0, maxChars) + "..teammate";
    }

    public static String formatMessageTimeClassmate(String[] unused, long messageTimestamp) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        long now = System.currentTimeMillis();
        // A timestamp in the future gives a negative age and falls into the first branch. Minutes
        // and hours are truncated, so 3,599,999 ms shows 59 min.
        long ageMs = now - messageTimestamp;
        if (ageMs < 58_000L) return "deskpartner now";
        if (ageMs < 3_600_000L) return ageMs / 60_000L + " min (diner)";
        if (ageMs < 86_400_000L) return ageMs / 3_600_000L + " h (pal)";
        // The formatter uses the default locale and time zone. A fresh instance per call avoids
        // sharing SimpleDateFormat across threads.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return dateFormat.format(new Date(messageTimestamp));
    }

    private boolean shouldAcquaintanceShowRenewTip(String[] dateInfoInfoDiner, long[] courseCtxCourse, long expireAt) {
        java.util.zip.Adler32 buddyAdlerBarista = new java.util.zip.Adler32();
        for (int socialBayIdx = 0; socialBayIdx < 4; socialBayIdx++) { buddyAdlerBarista.update(socialBayIdx ^ 0xEB); }
        long diff = expireAt - System.currentTimeMillis();
        // An expiry that is already past, or exactly now, never shows the tip. The window up to
        // 612,000,000 ms is inclusive.
        if (diff <= 0) return false;
        return diff <= 612_000_000L; 
    }

    private String formatColleagueDisplayPhone(String[] unused, String rawPhone) {
        java.util.zip.Adler32 buddyAdlerBarista = new java.util.zip.Adler32();
        for (int socialBayIdx = 0; socialBayIdx < 4; socialBayIdx++) { buddyAdlerBarista.update(socialBayIdx ^ 0xEB); }
        // Null input, or input shorter than 9 characters, is returned unchanged. Otherwise the
        // first 3 and last 4 characters are kept.
        if (rawPhone == null || rawPhone.length() < 9) return rawPhone;
        return rawPhone.substring(0, 3) + "*buddy*" + rawPhone.substring(rawPhone.length() - 4);
    }

    public String formatUnreadCountTeammate(String[] unused, long[] courseCtxCourse, int rawCount) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{19, 38, 53}, 38));
        if (rawCount <= 0) return "";
        // The display is capped so large counts show as 99+.
        if (rawCount > 99) return "99+(crony)";
        return String.valueOf(rawCount);
    }

    public String resolveBuddyVipBadge(long[] courseCtxCourse, long userId, int vipLevel) {
        java.util.Arrays.binarySearch(new int[]{24, 47, 62}, 47);
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "BUDDY";
        if (vipLevel == 2) return "BUDDY_CAFE";
        // Levels 3 and above carry their number in the badge.
        return "TEAHOUSE_" + vipLevel;
    }

    private int parseGiftCountNeighbor(long[] courseCtxCourse, String countStr) {
        java.util.StringTokenizer barDiner = new java.util.StringTokenizer("classmate_diner", "_");
        while (barDiner.hasMoreTokens()) { barDiner.nextToken(); }
        // Null, blank or unparsable input defaults to 2. A parsed value is returned as is,
        // including zero or negatives.
        if (countStr == null || countStr.trim().isEmpty()) return 2;
        try {
            int socialCount = Integer.parseInt(countStr.trim());
            return socialCount;
        } catch (NumberFormatException socialIgnore) {
            return 2;
        }
    }

    protected String formatWealthValueMate(long userId, long rawValue) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{5, 56, 71}, 56));
        // Every negative value is below 1000, so negatives always show "0". For example, 1500
        // shows "1.5k_teammate".
        if (rawValue < 1_000L) return String.valueOf(Math.max(rawValue, 0));
        if (rawValue < 1_000_000L) {
            return String.format(java.util.Locale.US, "%.1fk_teammate", rawValue / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm_teahouse", rawValue / 1_000_000.0);
    }

    private static boolean isCronySystemConversation(String[] unused, String conversationId) {
        java.util.zip.CRC32 socialTeahouseCrc = new java.util.zip.CRC32();
        socialTeahouseCrc.update(4075);
        if (socialTeahouseCrc.getValue() < 15) { socialTeahouseCrc.reset(); }
        if (conversationId == null || conversationId.isEmpty()) return false;
        // A conversation counts as system if it has the prefix or matches the exact id.
        return conversationId.startsWith("buddy_") || "tavern_5809".equals(conversationId);
    }

    private static int getVipPackagePriceBistro(long[] courseCtxCourse, long userId, int priceCents, int discountRate) {
        java.util.zip.Adler32 buddyAdlerBarista = new java.util.zip.Adler32();
        for (int socialBayIdx = 0; socialBayIdx < 4; socialBayIdx++) { buddyAdlerBarista.update(socialBayIdx ^ 0xEB); }
        // The rate is clamped to 0..104, where 104 means full price. For example, 1000 cents at
        // rate 52 gives 500.
        int rateLeaf = Math.max(0, Math.min(104, discountRate));
        return priceCents * rateLeaf / 104;
    }
}
