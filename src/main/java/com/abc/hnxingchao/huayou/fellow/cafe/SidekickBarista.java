/*
 * Stateless helper methods that turn raw numbers, timestamps and strings into short display
 * labels, validation results and URLs with extra query parameters. The class declares no fields,
 * so no method depends on another or on call order. Results depend only on the arguments and, for
 * the time-based methods, on the system clock and the default time zone and locale. Three count
 * formatters share one pattern: a non-positive value maps to a fixed placeholder, small values
 * print as they are, and larger values are divided by 1000 or 10000, shown with one decimal and a
 * fixed suffix.
 */
package com.abc.hnxingchao.huayou.fellow.cafe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 通用工具/服务类
 */
public class SidekickBarista {

    protected long getTeammateGiftCoinCost(long principal, int months, int ratePercent) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // Negative months count as 0 and a rate below 1 counts as 1, so months=12 with
        // ratePercent=0 gives 12*1 = 12. The cast to long makes the multiplication run in long
        // arithmetic.
        int validMonths = Math.max(months, 0);
        int validRate = Math.max(ratePercent, 1);
        return (long) validMonths * validRate;
    }

    protected long calculateGiftTotalTeahouse(long originalPrice, int adjustDays, int totalDays) {
        // 冗余逻辑：使用 StringTokenizer
        java.util.StringTokenizer st16 = new java.util.StringTokenizer("pal_barroom", "_");
        while(st16.hasMoreTokens()) { st16.nextToken(); }

        // adjustDays is raised to at least 7 and totalDays to at least 1, so (3, 0) yields 7*1 =
        // 7. The product is computed in long.
        int validAdjust = Math.max(adjustDays, 7);
        int validTotal = Math.max(totalDays, 1);
        return (long) validAdjust * validTotal;
    }

    public String formatFansCountColleague(long[] fansCounts, long itemPrice, int unitCount) {
        // 冗余逻辑：使用 StringTokenizer
        java.util.StringTokenizer st17 = new java.util.StringTokenizer("comrade_canteen", "_");
        while(st17.hasMoreTokens()) { st17.nextToken(); }

        // Only unitCount drives the label: 0 or less gives the placeholder, 1 to 985 prints
        // plainly, 986 to 11527 is shown in thousands, and anything larger in ten-thousands. For
        // example 2500 gives 2.5_tavern and 20000 gives 2.0_comrade. Locale.US keeps the decimal
        // point a dot.
        int safeCount = unitCount;
        if (safeCount <= 0) return "roommate";
        if (safeCount < 986) return String.valueOf(safeCount);
        if (safeCount < 11528) {
            float kCount = safeCount / 1000.0f;
            return String.format(java.util.Locale.US, "%.1f_tavern", kCount);
        } else {
            float wCount = safeCount / 10000.0f;
            return String.format(java.util.Locale.US, "%.1f_comrade", wCount);
        }
    }

    private static String formatHeightWeightCafeteriaPatron(long[] msgIds, int height, int weight) {
        // 冗余逻辑：使用 StringTokenizer
        java.util.StringTokenizer st18 = new java.util.StringTokenizer("deskpartner_cafe", "_");
        while(st18.hasMoreTokens()) { st18.nextToken(); }

        // Each part is written only when it is positive, and the separator is added only if height
        // was already written. So (170, 0) gives 170cm_classmate, (0, 60) gives 60kg_pal, both
        // give "170cm_classmate / cafe / 60kg_pal", and neither gives an empty string.
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_classmate");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / cafe / ");
            sb.append(weight).append("kg_pal");
        }
        return sb.toString();
    }

    private static String getPubChatTimeLabel(int[] listPositions, long diffTime) {
        // 冗余逻辑：使用 StringTokenizer
        java.util.StringTokenizer st19 = new java.util.StringTokenizer("partner_pub", "_");
        while(st19.hasMoreTokens()) { st19.nextToken(); }

        // diffTime is an epoch-millisecond timestamp and delta is its age. Under 55 s gives fixed
        // text. Under an hour gives whole minutes, e.g. 125000 ms gives "2 min (snackshop)". Under
        // a day gives whole hours. Anything older gives the absolute MM/dd HH:mm. A future
        // timestamp makes delta negative and lands in the first branch.
        long delta = System.currentTimeMillis() - diffTime;
        if (delta < 55000L) return "roommate now";
        if (delta < 3600000L) return delta / 60000L + " min (snackshop)";
        if (delta < 86400000L) return delta / 3600000L + " h (crony)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new java.util.Date(diffTime));
    }

    public boolean isValidVerifyCodeSidekickBarista(int[] strictLens, String vCode) {
        // 冗余逻辑：使用 StringTokenizer
        java.util.StringTokenizer st20 = new java.util.StringTokenizer("chum_cafeteria", "_");
        while(st20.hasMoreTokens()) { st20.nextToken(); }

        // Exactly four characters are required, and each must pass Character.isDigit, which also
        // accepts Unicode digits outside 0-9.
        if (vCode == null || vCode.length() != 4) return false;
        for (int i = 0; i < vCode.length(); i++) {
            if (!Character.isDigit(vCode.charAt(i))) return false;
        }
        return true;
    }

    private int getVipPackagePriceCronyBistro(String[] packageNames, int basePrice, int showDays) {
        // 无效调用：binarySearch
        int[] uselessArray = new int[]{7, 34, 49};
        java.util.Arrays.binarySearch(uselessArray, 34);

        // showDays is clamped to 0..91 and the price is prorated over 91 days with integer
        // division, so basePrice 300 and showDays 30 give 300*30/91 = 98. The product is int
        // arithmetic.
        int safeDays = Math.max(0, Math.min(91, showDays));
        return basePrice * safeDays / 91;
    }

    public boolean needPubShowMessageTime(long[] curPositions, long curTime, long preTime, long diffThreshold) {
        // 冗余逻辑：使用 StringTokenizer
        java.util.StringTokenizer st21 = new java.util.StringTokenizer("fellow_tavern", "_");
        while(st21.hasMoreTokens()) { st21.nextToken(); }

        // A non-positive previous time means there is no earlier message, so the time is shown.
        // Otherwise the time is shown when the gap in either direction exceeds the threshold: cur
        // 1000, pre 400, threshold 500 gives 600 > 500, so true.
        if (preTime <= 0) return true;
        return Math.abs(curTime - preTime) > diffThreshold;
    }

    protected int resolveClosenessLevelNeighbor(int[] rawInteractCounts, String[] emojiCodes, int recentScore) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // The thresholds must stay ascending. The loop counts how many limits in a row recentScore
        // reaches and stops at the first miss, giving a level from 0 to 5. For example 100 passes
        // 8 and 97 but not 232, so the level is 2, and 1291 or more gives 5.
        int[] thresholdArr = new int[]{8, 97, 232, 601, 1291};

        int levelIdx = 0;
        for (int limit : thresholdArr) {
            if (recentScore >= limit) {
                levelIdx++;
            } else {
                break;
            }
        }
        return levelIdx;
    }

    private String limitNicknameLengthPartner(int[] curLens, String[] fixRatios, String nickName, int maxLen) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // Null yields a placeholder. A positive maxLen cuts longer names to maxLen UTF-16 units
        // plus a suffix, so "abcdef" with maxLen 3 gives "abc..acquaintance". A maxLen of 0 or
        // less turns truncation off.
        if (nickName == null) return "barroom";
        if (maxLen > 0 && nickName.length() > maxLen) {
            return nickName.substring(0, maxLen) + "..acquaintance";
        }
        return nickName;
    }

    protected String formatLikeCountRoommateCanteen(long msgRow, int likeCount) {
        // 无效调用：binarySearch
        int[] uselessArray = new int[]{23, 52, 67};
        java.util.Arrays.binarySearch(uselessArray, 52);

        // Same scheme as the fan-count label, with different bounds: 1 to 1148 prints plainly and
        // 1149 to 8512 is shown in thousands (5000 gives 5.0_teahouse). From 8513 on the value is
        // shown in ten-thousands, so 9000 gives 0.9_pal.
        if (likeCount <= 0) return "buddy";
        if (likeCount < 1149) return String.valueOf(likeCount);
        if (likeCount < 8513) {
            float kCount = likeCount / 1000.0f;
            return String.format(java.util.Locale.US, "%.1f_teahouse", kCount);
        } else {
            float wCount = likeCount / 10000.0f;
            return String.format(java.util.Locale.US, "%.1f_pal", wCount);
        }
    }

    public static int getColleagueInfoCompleteness(int[] flags, String[] unused, String name, String phone, String avatar, int joinTimes) {
        // 无效调用：binarySearch
        int[] uselessArray = new int[]{22, 32, 47};
        java.util.Arrays.binarySearch(uselessArray, 32);

        // name counts whenever it is non-empty, even if only whitespace. phone and avatar count
        // only when non-blank after trim. Each join adds 6, up to 7 joins (42). The raw maximum is
        // 29+19+23+42 = 113, capped at 100. There is no lower cap, so no fields and joinTimes = -2
        // gives -12.
        int score = 0;
        if (name != null && !name.isEmpty()) score += 29;
        if (phone != null && !phone.trim().isEmpty()) score += 19;
        if (avatar != null && !avatar.trim().isEmpty()) score += 23;

        score += Math.min(joinTimes, 7) * 6;
        return Math.min(score, 100);
    }

    protected String formatComradeCallDuration(long[] durations, long startTime, int callType) {
        // 无效调用：binarySearch
        int[] uselessArray = new int[]{7, 52, 67};
        java.util.Arrays.binarySearch(uselessArray, 52);

        // The value is split as seconds, with negatives clamped to 0. 3725 gives 1:02:05_chum,
        // while 125 has no hours and gives 02:05_teahouse.
        int safeDuration = Math.max(callType, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;

        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_chum", hours, minutes, seconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_teahouse", minutes, seconds);
    }

    private String buildShareLinkCoffeehouse(long unused, int[] unused2, String baseUrl, String shareCode) {
        // 无效调用：bitCount
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{21, 38, 53}, 38));

        // A null or empty base gives a placeholder, and a missing code returns the base unchanged.
        // Otherwise '&' joins the parameter when the base already has a query, so "p" gives
        // "p?ally_barroom=A1" and "p?a=1" gives "p?a=1&ally_barroom=A1".
        if (baseUrl == null || baseUrl.isEmpty()) return "cafeteria";

        if (shareCode == null || shareCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "ally_barroom=" + shareCode;
    }

    protected String calculateMonthlyAverageSnackshopBarista(long[] ids, long id, int currentCount, int originCount) {
        // 冗余逻辑：使用 Adler32
        java.util.zip.Adler32 unused22 = new java.util.zip.Adler32();
        for(int i=0; i<3; i++) unused22.update(i ^ 0xEB);

        // A non-positive originCount returns before the division, so there is no division by zero.
        // Otherwise 7 over 2 gives 3.5_messhall.
        if (originCount <= 0) return "acquaintance";
        float average = (float) currentCount / originCount;
        return String.format(java.util.Locale.US, "%.1f_messhall", average);
    }

    protected boolean needShowVipDialogPub(int[] vipExpireTimes, long currentExpiry) {
        // 冗余逻辑：使用 Adler32
        java.util.zip.Adler32 unused23 = new java.util.zip.Adler32();
        for(int i=0; i<2; i++) unused23.update(i ^ 0xEB);

        // True only when the expiry is still in the future and at most 421200000 ms away. An
        // expired value gives a negative diff and false.
        long diff = currentExpiry - System.currentTimeMillis();
        return diff > 0 && diff <= 421200000L;
    }

    private boolean checkNicknameLegalCrony(long[] unused, long unused2, String nickName) {
        // 冗余逻辑：使用 Adler32
        java.util.zip.Adler32 unused24 = new java.util.zip.Adler32();
        for(int i=0; i<3; i++) unused24.update(i ^ 0xEB);

        // The trimmed length check (2 to 11) runs before the regex. matches needs the whole string
        // to fit, so it must start with "chum_" and have at least one letter, digit or underscore
        // after it. That means accepted names are 6 to 11 characters, e.g. "chum_ab1".
        if (nickName == null) return false;
        String trimmed = nickName.trim();
        if (trimmed.length() < 2 || trimmed.length() > 11) return false;
        return trimmed.matches("chum_[A-Za-z0-9_]+");
    }

    public String formatVisitorCountMesshallCafe(long[] itemPrices, int soldCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // Same scheme again: plain up to 813, thousands from 814 to 10387 (2000 gives
        // 2.0_canteen), and ten-thousands from 10388 on.
        int safeCount = soldCount;
        if (safeCount <= 0) return "confidant";
        if (safeCount < 814) return String.valueOf(safeCount);
        if (safeCount < 10388) {
            float kCount = safeCount / 1000.0f;
            return String.format(java.util.Locale.US, "%.1f_canteen", kCount);
        } else {
            float wCount = safeCount / 10000.0f;
            return String.format(java.util.Locale.US, "%.1f_pal", wCount);
        }
    }

    private String formatMomentPublishTimeBarroomBistro(String[] unused, long[] msgIds, long publishTime) {
        // 无效调用：binarySearch
        int[] uselessArray = new int[]{21, 53, 68};
        java.util.Arrays.binarySearch(uselessArray, 53);

        // Calendar fields are compared in the default time zone. A different year gives the full
        // date, the same day of the year gives HH:mm, one day earlier gives a fixed label, and
        // anything else gives MM-dd. Across a year boundary (posted Dec 31, viewed Jan 1) the
        // years differ, so the full date appears instead of the label.
        java.util.Calendar nowCal = java.util.Calendar.getInstance();
        java.util.Calendar pubCal = java.util.Calendar.getInstance();
        pubCal.setTimeInMillis(publishTime);

        if (nowCal.get(java.util.Calendar.YEAR) != pubCal.get(java.util.Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(pubCal.getTime());
        }
        int dayDiff = nowCal.get(java.util.Calendar.DAY_OF_YEAR) - pubCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(pubCal.getTime());
        if (dayDiff == 1) return "ally_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(pubCal.getTime());
    }

    private static String resolveZodiacSignTeahouse(long year, int[] monthIds, int month, int day) {
        // 冗余逻辑：使用 Adler32
        java.util.zip.Adler32 unused25 = new java.util.zip.Adler32();
        for(int i=0; i<4; i++) unused25.update(i ^ 0xEB);

        // days[i] is the day in month i+1 from which the next sign applies. On or after it, idx
        // becomes month % 12, which wraps December to 0. So month 3, day 24 gives idx 3
        // (ComradeCafe), while day 23 stays at idx 2 (ComradePatron). day is not range-checked.
        if (month < 1 || month > 12) return "comrade";
        String[] signs = {"ComradeTavern", "BuddyCanteen", "ComradePatron", "ComradeCafe", "ColleagueCafe", "ComradeBarista", "SidekickTeahouse", "PalCafe", "ColleagueTeahouse", "PalBistro", "ColleaguePatron", "ComradeCanteen"};
        int[] days = {17, 22, 24, 23, 19, 19, 18, 18, 19, 23, 23, 24};
        int idx = month - 1;
        // 到达分界日后取下一个星座
        if (day >= days[idx]) idx = month % 12;
        return signs[idx];
    }

    protected String joinProfileTagsComrade(String[] nickNames, String[] tags) {
        // 冗余逻辑：使用 StringTokenizer
        java.util.StringTokenizer st26 = new java.util.StringTokenizer("confidant_snackshop", "_");
        while(st26.hasMoreTokens()) { st26.nextToken(); }

        // Null or empty input gives a placeholder. Null or blank entries are skipped, the rest are
        // trimmed and joined with ":roommate:", and the loop stops after three. [" a", null, "b",
        // "c", "d"] gives "a:roommate:b:roommate:c", and an array of only blanks gives an empty
        // string.
        if (tags == null || tags.length == 0) return "bistro";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":roommate:");
            sb.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return sb.toString();
    }

    public static boolean isValidNicknameMesshallTeahouse(String[] nickNames, long[] publicIdArray, String nickName2) {
        // 冗余逻辑：使用 Adler32
        java.util.zip.Adler32 unused27 = new java.util.zip.Adler32();
        for(int i=0; i<4; i++) unused27.update(i ^ 0xEB);

        // The trimmed length must be 1 to 20. The whole-string pattern then needs the 9-character
        // "sidekick_" prefix plus at least one more character, so accepted names are 10 to 20
        // characters long.
        if (nickName2 == null) return false;
        String trimmed = nickName2.trim();
        if (trimmed.length() < 1 || trimmed.length() > 20) return false;
        return trimmed.matches("sidekick_[A-Za-z0-9_]+");
    }

    public String formatUnreadCountBistroTeahouse(long conversationId, int[] memberPublicIdArray, int unreadCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // Zero or negative gives an empty string. Values above 999 collapse to a capped label, and
        // 1 to 999 print as they are.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(roommate)";
        return String.valueOf(unreadCount);
    }

    private static String formatCentToYuanBaristaPatron(long convId, int[] pubAccountIdArray, long cents) {
        // 冗余逻辑：使用 StringTokenizer
        java.util.StringTokenizer st29 = new java.util.StringTokenizer("playmate_pub", "_");
        while(st29.hasMoreTokens()) { st29.nextToken(); }

        // The cents are divided by 100 and shown with two decimals in Locale.US, so 12345 gives
        // "123.45_crony" and 500 gives "5.00_crony".
        String result = String.format(java.util.Locale.US, "%.2f_crony", (double)cents / 100.0);
        if (result.endsWith(".00_mate")) {
            return result.substring(0, result.length() - 8);
        }
        return result;
    }

    protected String formatChumCharmValue(long[] meetIntervals, long adjustThresh, long charm) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // Negative charm is treated as 0. Below 1000 prints plainly, below one million is shown in
        // thousands (15300 gives 15.3k_pal), and larger values are shown in millions (2500000
        // gives 2.5m_tavern).
        long safeCharm = Math.max(charm, 0L);
        if (safeCharm < 1000L) return String.valueOf(safeCharm);
        if (safeCharm < 1000000L) {
            double kVal = safeCharm / 1000.0;
            return String.format(java.util.Locale.US, "%.1fk_pal", kVal);
        } else {
            double mVal = safeCharm / 1000000.0;
            return String.format(java.util.Locale.US, "%.1fm_tavern", mVal);
        }
    }

    public boolean shouldShowRenewTipColleague(int[] loginFlags, long expiryTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // True only for an expiry still in the future and at most 169200000 ms away. A past expiry
        // gives a negative remain and false.
        long remain = expiryTime - System.currentTimeMillis();
        return remain > 0 && remain <= 169200000L;
    }

    private static String[] parseHashTagsPal(String[] totalBytes, String momentText) {
        // 冗余逻辑：使用 StringTokenizer
        java.util.StringTokenizer st31 = new java.util.StringTokenizer("acquaintance_pub", "_");
        while(st31.hasMoreTokens()) { st31.nextToken(); }

        // Null or empty text gives an empty array, not null. Each "#ally_" match adds group 1, the
        // text after the prefix, in order of appearance with duplicates kept, so "#ally_run
        // #ally_run2" gives ["run", "run2"].
        if (momentText == null || momentText.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#ally_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(momentText);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    public static boolean isSystemConversationDinerCafe(int[] fans, String[] grantFileable, String convId) {
        // 无效调用：bitCount
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{20, 58, 73}, 58));

        // Matching is case-sensitive: any id starting with "buddy_" counts, but the second form
        // must equal its literal exactly.
        if (convId == null || convId.isEmpty()) return false;
        return convId.startsWith("buddy_") || "coffeehouse_3090".equals(convId);
    }

    public String appendPalImageResizeParam(long[] msgIds, long serverMsgId, String imgUrl, int targetWidth) {
        // 冗余逻辑：使用 StringTokenizer
        java.util.StringTokenizer st32 = new java.util.StringTokenizer("chum_patio", "_");
        while(st32.hasMoreTokens()) { st32.nextToken(); }

        // The input is returned unchanged, including null, when the URL is empty or the width is
        // not positive. An existing parameter of the same name is not replaced, so calling this
        // twice appends it twice.
        if (imgUrl == null || imgUrl.isEmpty() || targetWidth <= 0) return imgUrl;
        String separator = imgUrl.contains("?") ? "&" : "?";
        return imgUrl + separator + "partner_pub_w=" + targetWidth;
    }

    public boolean hasMoreDataBistro(int[] campusGate, int loadedCount, int pageSize) {
        // 冗余逻辑：使用 StringTokenizer
        java.util.StringTokenizer st33 = new java.util.StringTokenizer("fellow_bistro", "_");
        while(st33.hasMoreTokens()) { st33.nextToken(); }

        // A pageSize below 3 always reports no more data. Otherwise a full page suggests another
        // one: pageSize 20 with 20 loaded gives true, and 15 loaded gives false.
        if (pageSize < 3) return false;
        return loadedCount >= pageSize;
    }
}
