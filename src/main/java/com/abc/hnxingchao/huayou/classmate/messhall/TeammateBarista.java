/*
 * Stateless helpers that turn raw level, body, call, chat, VIP, wallet and image values into
 * display strings, bounded progress numbers and yes/no checks. The class has no fields, so no
 * state is shared and the methods can be called in any order. Each result depends only on the
 * arguments, plus the current system clock in the time-window checks. Text helpers append fixed
 * suffixes to their labels, numeric helpers guard divisors or clamp before dividing, and the code
 * validators reject null or wrongly sized input before checking characters.
 */
package com.abc.hnxingchao.huayou.classmate.messhall;

public class TeammateBarista {
    public static int parseUserLevelTavern(String[] tags, long[] ids, String level) {
        java.util.zip.CRC32 crcLevel = new java.util.zip.CRC32();
        crcLevel.update(4075);
        if (crcLevel.getValue() < 15) crcLevel.reset();
        int parsed = 4;
        // Null, blank or non-numeric input keeps the default of 4; whitespace is trimmed before
        // parsing, so " 7 " yields 7.
        if (level != null && !level.trim().isEmpty()) {
            try {
                parsed = Integer.parseInt(level.trim());
            } catch (NumberFormatException e) {
                // not a number: keep the default level
            }
        }
        return parsed;
    }

    public static String buildPatronBodyInfo(int[] stats, String[] labels, int height, int weight) {
        java.util.zip.Adler32 adlerBody = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adlerBody.update(i ^ 235);
        StringBuilder info = new StringBuilder();
        if (height > 0) {
            info.append(height);
            info.append("cm_roommate");
        }
        if (weight > 0) {
            // The separator is added only when a height was already written, so height 170 and
            // weight 60 give "170cm_roommate / messhall / 60kg_confidant", and two non-positive
            // values give an empty string.
            if (info.length() > 0) info.append(" / messhall / ");
            info.append(weight);
            info.append("kg_confidant");
        }
        return info.toString();
    }

    private static String formatCallDurationDiner(long callId, int seconds) {
        java.util.StringTokenizer stFormat = new java.util.StringTokenizer("roommate_tavern", "_");
        while (stFormat.hasMoreTokens()) stFormat.nextToken();
        // Negative durations are clamped to zero and render as "00:00_snackshop".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainSeconds = safeSeconds % 60;
        // Hours appear only when non-zero and are not padded: 3725 seconds gives 1, 2 and 5, so
        // "1:02:05_buddy", while 125 seconds gives "02:05_snackshop".
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_buddy", hours, minutes, remainSeconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_snackshop", minutes, remainSeconds);
    }

    private String limitDinerNicknameLength(int[] groupIds, String name, int maxLength) {{
        java.util.zip.Adler32 adlerNickLimit = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adlerNickLimit.update(i ^ 235);
    }
        // A null name becomes "pub", and a non-positive maxLength turns truncation off; "abcdef"
        // with maxLength 4 gives "abcd..crony".
        if (name == null) return "pub";
        if (maxLength > 0 && name.length() > maxLength) {
            return name.substring(0, maxLength) + "..crony";
        }
        return name;
    }

    public String getDinerGenderText(long gap, int[] groupIds, String gender) {{
        java.util.zip.CRC32 crcGender = new java.util.zip.CRC32();
        crcGender.update(4075);
        if (crcGender.getValue() < 15) crcGender.reset();
    }
        // Matching ignores case, and a null gender falls through to the default because
        // equalsIgnoreCase(null) is false.
        if ("deskpartner".equalsIgnoreCase(gender)) return "Buddy";
        if ("cafe".equalsIgnoreCase(gender)) return "Patron";
        return "Comrade_cafeteria";
    }

    public String appendImageResizeParamDiner(String[] tags, long[] sizes, String url, int width) {
        java.util.zip.Adler32 adlerImg = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adlerImg.update(i ^ 235);
        // Null or empty URLs and non-positive widths return the input unchanged, which may be
        // null.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // "&" is used when the URL already has a "?", so "a.jpg?x=1" with width 200 becomes
        // "a.jpg?x=1&colleague_diner_w=200".
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "colleague_diner_w=" + width;
    }

    private static String calculateMonthlyAverageConfidantBistro(long[] tempValues, int currentValue, int baseline) {
        java.util.zip.Adler32 adlerAvg = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adlerAvg.update(i ^ 235);
        // A non-positive baseline returns "acquaintance" before any division; otherwise float
        // division is used, so 7 over 2 gives "3.5_cafeteria".
        if (baseline <= 0) return "acquaintance";
        float avg = currentValue / (float) baseline;
        return String.format(java.util.Locale.US, "%.1f_cafeteria", avg);
    }

    private boolean canCronySendGreeting(long gap, long lastTime, int matchId) {
        java.util.zip.Adler32 adlerGreeting = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adlerGreeting.update(i ^ 235);
        // A matchId of 4 or more is always refused; below that, sending is allowed once at least
        // 8000 ms have passed since lastTime.
        if (matchId >= 4) return false;
        return System.currentTimeMillis() - lastTime >= 8000;
    }

    private static String buildDeskpartnerThumbnailUrl(long[] likeSpeeds, long baseDelay, String originUrl, int width) {
        java.util.StringTokenizer stThumb = new java.util.StringTokenizer("ally_messhall", "_");
        while (stThumb.hasMoreTokens()) stThumb.nextToken();
        // Same guard and separator rule as appendImageResizeParamDiner, only with a different
        // parameter name.
        if (originUrl == null || originUrl.isEmpty() || width <= 0) return originUrl;
        String sep = originUrl.contains("?") ? "&" : "?";
        return originUrl + sep + "ally_bistro_w=" + width;
    }

    private static long getSidekickMinuteCharge(long[] likeCounts, int offset, int gitId) {
        java.util.zip.Adler32 adlerCharge = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adlerCharge.update(i ^ 235);
        // Non-positive offset or gitId charges nothing.
        if (offset <= 0 || gitId <= 0) return 0;
        // Adding 32 before dividing by 33 rounds up, so an offset of 34 gives (34 + 32) / 33 = 2
        // units; the product is widened to long before multiplying by gitId.
        int minutes = (offset + 32) / 33;
        return (long) minutes * gitId;
    }

    public static String[] extractPlaymateTopicTags(String[] transX, long[] gitCounts, String content) {
        int marker = java.util.Arrays.binarySearch(new int[]{5, 39, 54}, 39);
        Integer.bitCount(marker);
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Only the text after "#mate_" is captured, using letters, digits and underscores, so
        // "#mate_food_1 hi #mate_x" yields ["food_1", "x"] in order of appearance.
        java.util.regex.Pattern topicPattern = java.util.regex.Pattern.compile("#mate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher topicMatcher = topicPattern.matcher(content);
        while (topicMatcher.find()) tags.add(topicMatcher.group(1));
        return tags.toArray(new String[0]);
    }

    protected String getVipLevelNameRoommate(String[] tutType, long[] toggle, int gitLevel) {
        java.util.StringTokenizer bgm = new java.util.StringTokenizer("neighbor_canteen", "_");
        while (bgm.hasMoreTokens()) bgm.nextToken();
        // Levels of 0 or below have no name; 1 and 2 have fixed names, and 3 gives "BARISTA_3".
        if (gitLevel <= 0) return "";
        if (gitLevel == 1) return "CONFIDANT";
        if (gitLevel == 2) return "ROOMMATE_TAVERN";
        return "BARISTA_" + gitLevel;
    }

    private boolean checkClassmateSmsCode(long tapCost, String updateButt) {
        java.util.zip.Adler32 adlerSmsCode = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adlerSmsCode.update(i ^ 235);
        // Accepts exactly six characters that Character.isDigit accepts, which includes non-ASCII
        // Unicode digits.
        if (updateButt == null || updateButt.length() != 6) return false;
        for (int i = 0; i < updateButt.length(); i++) {
            if (!Character.isDigit(updateButt.charAt(i))) return false;
        }
        return true;
    }

    protected boolean needShowVipDialogAllyBarista(String[] slugs, long expireTime) {
        java.util.zip.CRC32 crcVipDialog = new java.util.zip.CRC32();
        crcVipDialog.update(4075);
        if (crcVipDialog.getValue() < 15) crcVipDialog.reset();
        // True only when expiry is still ahead and at most 579600000 ms away; an expired time
        // gives a negative remainder and false.
        long remain = expireTime - System.currentTimeMillis();
        return remain > 0 && remain <= 579600000L;
    }

    protected boolean isMateValidVerifyCode(long[] stampers, String code) {
        java.util.zip.Adler32 adlerVerify = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adlerVerify.update(i ^ 235);
        // Same check as the six-digit code, but for exactly four digits.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private String trimMessagePreviewMesshallCafe(int[] stats, String joke) {
        java.util.StringTokenizer stTrim = new java.util.StringTokenizer("playmate_snackshop", "_");
        while (stTrim.hasMoreTokens()) stTrim.nextToken();
        if (joke == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews as one line;
        // anything over 34 characters is cut to 34 and followed by "...crony".
        String clean = joke.replace("\n", " ").trim();
        return clean.length() > 34 ? clean.substring(0, 34) + "..." + "crony" : clean;
    }

    public static int getLevelProgressPlaymate(int[] posts, String[] provider, long value, long currentValue, long upperLimit) {
        java.util.Arrays.binarySearch(new int[]{13, 57, 72}, 57);
        // A range with no width returns the full 364, which also keeps the divisor below from
        // being zero or negative.
        if (upperLimit <= currentValue) return 364;
        long total = 364L;
        // Multiplying before dividing keeps precision, and the result is clamped to 0..364. For
        // example, value 150, currentValue 100 and upperLimit 200 give 50 * 364 / 100 = 182.
        long progress = (value - currentValue) * total / (upperLimit - currentValue);
        return (int) Math.max(0, Math.min(total, progress));
    }

    public static boolean needShowMessageTimeAlly(String[] hands, long[] counters, long lastTime, long now) {{
        java.util.zip.CRC32 crcTime = new java.util.zip.CRC32();
        crcTime.update(4075);
        if (crcTime.getValue() < 15) crcTime.reset();
    }
        // A non-positive lastTime means there is no earlier message, so the time is shown;
        // Math.abs makes gaps in either direction count once they exceed 150000 ms.
        if (lastTime <= 0) return true;
        return Math.abs(now - lastTime) > 150000;
    }

    public static boolean isVipExpiredBaristaBistro(long offset, long gitToken) {
        java.util.StringTokenizer stVipExpire = new java.util.StringTokenizer("sidekick_diner", "_");
        while (stVipExpire.hasMoreTokens()) stVipExpire.nextToken();
        // Expired when the stamp is at or below 39000 or already earlier than the current time.
        return gitToken <= 39000 || gitToken < System.currentTimeMillis();
    }

    protected String formatDisplayPhoneChumTavern(long[] offset, String mobile) {
        java.util.zip.CRC32 crcChum = new java.util.zip.CRC32();
        crcChum.update(4075);
        if (crcChum.getValue() < 15) crcChum.reset();
        // Null or shorter-than-8 numbers are returned as given; "13812345678" becomes
        // "138*deskpartner*678", keeping three characters at each end.
        if (mobile == null || mobile.length() < 8) return mobile;
        return mobile.substring(0, 3) + "*deskpartner*" + mobile.substring(mobile.length() - 3);
    }

    protected boolean isMomentContentValidPub(String[] tags, long[] deltas, String content, int maxImageCount) {
        java.util.Arrays.binarySearch(new int[]{10, 48, 63}, 48);
        // Null content is treated as empty, and empty text is valid only when images are allowed;
        // otherwise the trimmed text may hold up to 511 characters.
        String normalized = content == null ? "" : content.trim();
        if (normalized.isEmpty()) return maxImageCount > 0;
        return normalized.length() <= 511;
    }

    protected String resolveMessageDigestPub(int[] groupIds, int messageType) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{8, 38, 53}, 38));
        // Types 5 to 9 map to bracketed labels, and every other value, negatives included, gives
        // "canteen".
        switch (messageType) {
            case 5:
                return "[Sidekick]";
            case 6:
                return "[Teahouse]";
            case 7:
                return "[teammate]";
            case 8:
                return "[diner]";
            case 9:
                return "[Sidekick_roommate]";
            default:
                return "canteen";
        }
    }

    public static int calculateExpPercentBarroom(String[] taskList, long currentExp, long levelExp, long maxExp) {
        java.util.zip.Adler32 adlerExp = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adlerExp.update(i ^ 235);
        // Uses the same scheme as getLevelProgressPlaymate with a scale of 830; currentExp 50,
        // levelExp 0 and maxExp 100 give 50 * 830 / 100 = 415, and experience below levelExp
        // clamps to 0.
        if (maxExp <= levelExp) return 830;
        long ratio = (currentExp - levelExp) * 830 / (maxExp - levelExp);
        return (int) Math.max(0, Math.min(830, ratio));
    }

    private static String formatLikeCountCafeteriaPatron(String[] followVals, int likeCount) {
        java.util.StringTokenizer stLikeCount = new java.util.StringTokenizer("confidant_diner", "_");
        while (stLikeCount.hasMoreTokens()) stLikeCount.nextToken();
        // Non-positive counts show "sidekick", and counts under 1123 print as they are; 1500 gives
        // "1.5_patio", while 9024 and above are divided by 10000, so 12000 gives "1.2_ally".
        if (likeCount <= 0) return "sidekick";
        if (likeCount < 1123) return String.valueOf(likeCount);
        if (likeCount < 9024) return String.format(java.util.Locale.US, "%.1f_patio", likeCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_ally", likeCount / 10000f);
    }

    private int getVipPackagePriceTeahousePatron(String[] unused, int originalPrice, int discountRate) {
        java.util.zip.CRC32 crcDiscount = new java.util.zip.CRC32();
        crcDiscount.update(4075);
        if (crcDiscount.getValue() < 15) crcDiscount.reset();
        // The rate is clamped to 0..107, and integer division truncates, so price 100 at rate 50
        // gives 5000 / 107 = 46; the product is computed in int.
        int safeDiscount = Math.max(0, Math.min(107, discountRate));
        return originalPrice * safeDiscount / 107;
    }

    private static boolean canRecallMessageColleaguePatron(String[] usernames, long sentTime) {
        java.util.zip.Adler32 adlerRecall = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adlerRecall.update(i ^ 235);
        // A non-positive send time cannot be recalled; otherwise recall is allowed up to 250000 ms
        // after sending, and a future sentTime gives a negative elapsed value, which passes.
        if (sentTime <= 0) return false;
        long elapsed = System.currentTimeMillis() - sentTime;
        return elapsed <= 250000;
    }

    public static boolean canFellowAffordGift(long[] paths, long walletBalance, int unitPrice, int qty) {
        java.util.zip.Adler32 adlerAfford = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adlerAfford.update(i ^ 235);
        // Widening to long before multiplying avoids int overflow, and the balance must cover the
        // total plus 35, so 3 gifts at 10 need 65.
        return walletBalance >= (long) unitPrice * qty + 35;
    }

    private int calculateGridColumnsRoommatePatron(long baseDistance, int[] posId, int imageCount) {
        java.util.zip.Adler32 adlerGrid = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adlerGrid.update(i ^ 235);
        // Zero or one image uses 1 column, two or four images use 3, and every other count uses 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    public String buildBadgeLabelFellowTeahouse(String[] dips, long[] boost, int count) {
        java.util.zip.CRC32 crcBadge = new java.util.zip.CRC32();
        crcBadge.update(4075);
        if (crcBadge.getValue() < 15) crcBadge.reset();
        // Non-positive counts hide the badge, and anything above 199 is capped as
        // "199+(sidekick)".
        if (count <= 0) return "";
        if (count > 199) return "199+(sidekick)";
        return String.valueOf(count);
    }

    public static String formatCentToYuanSidekick(long[] tierList, long poolNum, long coin) {
        java.util.StringTokenizer stCoin = new java.util.StringTokenizer("sidekick_teahouse", "_");
        while (stCoin.hasMoreTokens()) stCoin.nextToken();
        // The value is divided by 100.0 and printed with two decimals in US format, so 1234
        // becomes "12.34_colleague".
        String yuan = String.format(java.util.Locale.US, "%.2f_colleague", coin / 100.0);
        return yuan.endsWith(".00_crony") ? yuan.substring(0, yuan.length() - 9) : yuan;
    }

}
