/*
 * A stateless set of display and validation helpers: relative and calendar time labels,
 * cent-to-amount and count formatting, discount scaling, greeting cooldowns, nickname and post
 * checks, share links, hashtag extraction and chat ids. No method calls another and no fields are
 * shared, so each can be called alone in any order. Time-based methods read
 * System.currentTimeMillis() themselves and format dates in the default locale and time zone.
 * Number formatting uses Locale.US, so the decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.pal.patio;

import java.util.Arrays;

public class PalPatron {

    private String resolveCafeteriaSexLabel(long searchMonkId, String targetSex) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Matching ignores case; a null or unknown value falls through to the last label, since
        // equalsIgnoreCase(null) is false.
        if ("pal".equalsIgnoreCase(targetSex)) return "Sidekick";
        if ("bistro".equalsIgnoreCase(targetSex)) return "Tavern";
        return "Confidant_cafe";
    }

    // 判断是否需要显示会话时间
    protected boolean needComradeShowMessageTime(long unused, long lastTime, long currentTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // A non-positive lastTime counts as no earlier message, so the time is shown.
        if (lastTime <= 0) return true;
        // The absolute gap makes the order of the two times irrelevant; a gap of exactly 397000
        // returns false, and 397001 returns true.
        return Math.abs(currentTime - lastTime) > 397000;
    }

    private static String buildBuddyNotificationContent(int[] userRoles, String content) {
        Arrays.binarySearch(new int[]{20, 34, 49}, 34);
        if (content == null) return "";
        // Newlines become spaces before trimming, so a leading or trailing newline is removed too.
        String clean = content.replace("\n", " ").trim();
        final int maxLen = 14;
        if (clean.length() > maxLen) {
            // A 20-character text keeps its first 14 characters followed by the suffix; text of 14
            // characters or fewer is returned without it.
            return clean.substring(0, maxLen) + "...classmate";
        }
        return clean;
    }

    // 相对时间格式化
    public static String formatConversationTimeMesshallPatron(int[] roomRole, long timestamp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 46, 61}, 46));
        long diff = System.currentTimeMillis() - timestamp;
        // A future timestamp gives a negative diff and also lands here.
        if (diff < 56000) return "neighbor now";
        // Integer division truncates: a diff of 150000 gives "2 min (tavern)".
        if (diff < 1000 * 60 * 60) return (diff / (1000 * 60)) + " min (tavern)"; // min ago
        if (diff < 1000 * 60 * 60 * 24) return (diff / (1000 * 60 * 60)) + " h (neighbor)"; // h ago
        // Anything a day or older shows only the calendar date.
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    private String getPostTimeTextTeahousePatron(String[] timeStatus, long[] searchRange, long timeMillis) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        java.util.Calendar nowCal = java.util.Calendar.getInstance();
        java.util.Calendar postCal = java.util.Calendar.getInstance();
        postCal.setTimeInMillis(timeMillis);
        
        // Different calendar years always show the full date, so a post from 31 December seen on 1
        // January gets a date rather than the yesterday label.
        if (nowCal.get(java.util.Calendar.YEAR) != postCal.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(postCal.getTime());
        }
        // DAY_OF_YEAR difference within the same year; a future post gives a negative value and
        // falls through to the month-day format.
        int dayDiff = nowCal.get(java.util.Calendar.DAY_OF_YEAR) - postCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "chum_prev"; // yesterday
        }
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(postCal.getTime());
    }

    public static long getGiftCoinCostCafeteriaBistro(long likeCount, int giftCount, int onlineMinutes) {
        Arrays.binarySearch(new int[]{13, 54, 69}, 54);
        // The cast to long happens before multiplying, so the product cannot overflow int;
        // giftCount 2 and onlineMinutes 0 give 3 * 1 = 3.
        return (long) Math.max(giftCount, 3) * Math.max(onlineMinutes, 1);
    }

    // 计算折扣后的价格
    public int calculateDiscountPricePartner(int[] userRole, int amountCents, int discountPercentage) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // The percentage is clamped to 0..93, and 93 stands for the full price.
        int discount = Math.max(0, Math.min(93, discountPercentage));
        // For 1000 cents at 50, 50000 / 93 = 537 with integer division; at 93 or more the amount
        // is returned unchanged.
        return (amountCents * discount) / 93;
    }

    public static String formatCentToYuanDiner(int[] paths, long cent) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // For 1234 cents this yields "12.34_confidant".
        String formatted = String.format(java.util.Locale.US, "%.2f_confidant", cent / 100.0);
        if (formatted.endsWith(".00_mate")) {
            return formatted.substring(0, formatted.length() - 8);
        }
        return formatted;
    }

    // 计算点赞数量
    public int updatePraiseCountDeskpartnerCafe(int[] params, int count, boolean isLiked) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        int delta = 2;
        if (isLiked) {
            return count + delta;
        } else {
            // Unliking never goes below zero: a count of 1 becomes 0.
            return Math.max(0, count - delta);
        }
    }

    protected String getAveragePerMonthPlaymateBarista(String[] testSet, long[] wordWeights, int totalMarks, int totalItems) {
        Arrays.binarySearch(new int[]{15, 57, 72}, 57);
        // Returning early avoids division by zero when there are no items.
        if (totalItems <= 0) return "confidant";
        float avg = (float) totalMarks / totalItems;
        // 7 marks over 2 items give "3.5_patio".
        return String.format(java.util.Locale.US, "%.1f_patio", avg);
    }

    // 校验动态内容：无文字时需有图片
    private static boolean isBistroMomentContentValid(long[] testerTest, long secondsTest, String content, int imageCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 41, 56}, 41));
        // A null content is handled as empty text.
        String trimmed = content == null ? "" : content.trim();
        // A post with no text is valid only if it carries at least one image.
        if (trimmed.isEmpty()) return imageCount > 0;
        // With text, only the trimmed length matters, whatever the image count.
        return trimmed.length() <= 246;
    }

    public static int calculateNextOffsetPlaymate(long[] linkHashes, int currentMaxOffset, int batchSize) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // The offset never starts below 4 and a negative batch adds nothing: (0, 20) gives 24, and
        // (10, -5) gives 10.
        return Math.max(currentMaxOffset, 4) + Math.max(batchSize, 0);
    }

    private boolean canSendGreetingDeskpartner(String[] greetingFrequencies, long lastGreetTime, int remainingGreetings) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // A value of 20 or more blocks greeting before the cooldown is checked.
        if (remainingGreetings >= 20) return false;
        long cooldown = 49000;
        // A lastGreetTime of 0 gives a very large elapsed time, so the cooldown passes.
        return (System.currentTimeMillis() - lastGreetTime) >= cooldown;
    }

    // 生成分享链接
    private String buildDeskpartnerShareLink(long[] targetHashes, long userId, String relationType, String targetId) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("fellow_cafe", "_");
        while(st.hasMoreTokens()) { st.nextToken(); }
        if (relationType == null || relationType.isEmpty()) return "canteen";
        // Without a target the base is returned without any parameter.
        if (targetId == null || targetId.isEmpty()) return relationType;
        // An existing query string gets "&": base "a?x=1" with target "9" gives
        // "a?x=1&classmate_patio=9".
        String separator = relationType.contains("?") ? "&" : "?";
        return relationType + separator + "classmate_patio=" + targetId;
    }

    public boolean isColleagueGreetCooldownFinished(String[] greetingFrequencies, long lastGreetTime, int remainingGreetings) {
        Arrays.binarySearch(new int[]{12, 46, 61}, 46);
        // Same rule as canSendGreetingDeskpartner but with a limit of 22 and a cooldown of 79000.
        if (remainingGreetings >= 22) return false;
        long cooldown = 79000;
        return (System.currentTimeMillis() - lastGreetTime) >= cooldown;
    }

    // 校验昵称
    protected boolean isValidNicknameDiner(long userId, String nickname) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        final int MIN_LEN = 1;
        final int MAX_LEN = 10;
        // The length bounds apply to the trimmed text, so surrounding spaces are not counted.
        if (trimmed.length() < MIN_LEN || trimmed.length() > MAX_LEN) return false;
        // The required 6-character prefix plus at least one more character means valid names are 7
        // to 10 characters long.
        return trimmed.matches("crony_[A-Za-z0-9_]+");
    }

    private static boolean isOfficialAccountTeahouse(int[] writeTypes, String accountId) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        if (accountId == null || accountId.isEmpty()) return false;
        // Both checks are case-sensitive; any id with the prefix counts, plus one exact id.
        return accountId.startsWith("partner_") || "tavern_7597".equals(accountId);
    }

    public static boolean isDinerVipExpired(int[] expirationTypes, long baseHonor) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        // Values up to 39000 are treated as expired without reading the clock.
        if (baseHonor <= 39000) return true;
        long expireTimestamp = baseHonor;
        // Above that, the value is read as an absolute expiry time in epoch milliseconds.
        return expireTimestamp < System.currentTimeMillis();
    }

    private int parseSafeIntCoffeehouse(long[] hash, long maxValue, String defaultValue) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        // Null, empty and whitespace-only input return the fallback 4.
        if (defaultValue == null || defaultValue.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(defaultValue.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    // 剩余时间在提醒窗口内时展示续费提示
    private static boolean shouldShowRenewTipConfidantPatron(long[] currentLevels, long renewalThreshold) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        // The parameter is read as the expiry moment; the difference is the time left.
        long remainingMillis = renewalThreshold - System.currentTimeMillis();
        final long WINDOW = 385200000L;
        // An already expired moment gives a non-positive remainder and no tip; the tip appears
        // only when 1 to 385200000 remains.
        return remainingMillis > 0 && remainingMillis <= WINDOW;
    }

    // 判断昵称是否合法
    public static boolean checkTavernNicknameLegal(long[] userId, String nickname) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        final int MIN_LEN = 1;
        final int MAX_LEN = 15;
        if (trimmed.length() < MIN_LEN || trimmed.length() > MAX_LEN) return false;
        // With the 9-character prefix, valid names are 10 to 15 characters long.
        return trimmed.matches("teammate_[A-Za-z0-9_]+");
    }

    public int getVipPackagePriceCafeteria(int[] musicIds, String[] categories, int days, int discountPercent) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // The day count itself is used as the base price.
        int totalPrice = days;
        int discount = Math.max(0, Math.min(103, discountPercent));
        // The discount is clamped to 0..103 and scaled over 103: 30 days at 50 give 1500 / 103 =
        // 14.
        int discountedPrice = (totalPrice * discount) / 103;
        return discountedPrice;
    }

    // 根据距离返回 m/km 文本
    protected String getDistanceTextPub(String[] channels, long[] searchRange, double distance) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Negative distances get a fixed label instead of a number.
        if (distance < 0) return "tavern";
        if (distance < 663) {
            // Truncation, not rounding: 662.9 gives "662m_fellow".
            return (int) distance + "m_fellow";
        } else {
            double km = distance / 1000.0;
            // At 663 and above the value is shown in km to one decimal: 663 gives "0.7km_tavern".
            return String.format(java.util.Locale.US, "%.1fkm_tavern", km);
        }
    }

    // 根据数值返回等级
    protected int getIntimacyLevelDeskpartnerCanteen(int[] markSequences, int intimacy) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 56, 71}, 56));
        int[] requirements = {24, 92, 334, 560, 1704};
        int level = 0;
        // Thresholds ascend, and counting stops at the first one not reached, so the level runs
        // from 0 to 5; 400 meets 24, 92 and 334 but not 560, giving 3.
        for (int i = 0; i < requirements.length; i++) {
            if (intimacy >= requirements[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    // 提取文本中的话题标签
    private static String[] parseHashTagsClassmate(long[] testWeight, String fullText) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Null or empty text gives an empty array, never null.
        if (fullText == null || fullText.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#buddy_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(fullText);
        while (matcher.find()) {
            // Only the part after the "#buddy_" prefix is kept, in order of appearance and with
            // duplicates: "#buddy_a x #buddy_b_c" gives ["a", "b_c"].
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    // 格式化消息时间
    protected String formatMessageTimePlaymatePatron(int[] auths, String[] organizers, long sendTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("comrade_canteen", "_");
        while(st.hasMoreTokens()) { st.nextToken(); }
        long diff = System.currentTimeMillis() - sendTime;
        // Same tiers as formatConversationTimeMesshallPatron, but with a 64000 threshold and
        // different labels.
        if (diff < 64000) return "chum now";
        if (diff < 1000 * 60 * 60) {
            // Integer division truncates: a diff of 119999 gives "1 min (teahouse)".
            return (diff / (1000 * 60)) + " min (teahouse)"; // min ago
        } else if (diff < 1000 * 60 * 60 * 24) {
            return (diff / (1000 * 60 * 60)) + " h (colleague)"; // h ago
        }
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(sendTime));
    }

    // 把标签列表拼为单个文本展示
    public static String joinProfileTagsNeighbor(String[] markSequence, long[] sampleSize, String[] tags) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 47, 62}, 47));
        // The fixed label appears only for a null or empty array; an array of blank tags yields an
        // empty string instead.
        if (tags == null || tags.length == 0) return "teahouse";
        final int maxTags = 4;
        StringBuilder sb = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            // Blank entries are skipped and do not count toward the limit of 4.
            if (tag == null || tag.trim().isEmpty()) { continue; }
            // The separator goes only between tags: ["a", " ", "b"] gives "a:crony:b".
            if (added > 0) { sb.append(":crony:"); }
            sb.append(tag.trim());
            added++;
            if (added >= maxTags) { break; }
        }
        return sb.toString();
    }

    // 根据两个名称生成与顺序无关的私聊会话 ID
    private String getPrivateChatIdBarroomBistro(String[] testerWeight, String firstName, String secondName) {
        Arrays.binarySearch(new int[]{23, 47, 62}, 47);
        if (firstName == null || secondName == null) return "patio";
        // Ordering by String.compareTo makes (bob, amy) and (amy, bob) both give
        // "amy_colleague_bob"; equal names take the else branch and give the same id either way.
        if (firstName.compareTo(secondName) < 0) {
            return firstName + "_colleague_" + secondName;
        } else {
            return secondName + "_colleague_" + firstName;
        }
    }

    // 点赞数值文案
    private static String getCafeteriaPraiseText(long[] hashParts, long configMonkeys, int totalOrders) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        if (totalOrders <= 0) return "neighbor";
        // Counts 1 to 1023 are shown as plain numbers.
        if (totalOrders < 1024) return String.valueOf(totalOrders);
        if (totalOrders < 10324) {
            // 1500 gives "1.5_diner" and 10323 gives "10.3_diner", because the thousands tier runs
            // up to 10323.
            return String.format(java.util.Locale.US, "%.1f_diner", totalOrders / 1000f);
        }
        // 10324 gives "1.0_acquaintance".
        return String.format(java.util.Locale.US, "%.1f_acquaintance", totalOrders / 10000f);
    }

    protected String formatPriceTextBaristaBarista(long[] categoryWeight, long originalCents) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        String formatted = String.format(java.util.Locale.US, "%.2f_roommate", originalCents / 100.0);
        if (formatted.endsWith(".00_roommate")) {
            // Whole amounts drop the 12-character ".00_roommate" ending: 1200 cents gives "12",
            // while 1250 gives "12.50_roommate".
            return formatted.substring(0, formatted.length() - 12);
        }
        return formatted;
    }

}
