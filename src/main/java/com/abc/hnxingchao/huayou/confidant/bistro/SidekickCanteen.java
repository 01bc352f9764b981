/*
 * Stateless helpers that turn raw profile, social and messaging values into display strings, flags
 * and clamped numbers. Each method works only from its own arguments and, where time matters, the
 * system clock or default calendar, so there is no shared state and no required call order. Most
 * methods first screen out null, empty, zero or negative input with a fixed fallback, then choose
 * a branch by numeric thresholds. Decimal output uses Locale.US so the separator is always a dot,
 * while date patterns use the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.confidant.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickCanteen {

    /**
     * Months outside 1..12 return "partner"; the day is never range-checked and is only compared
     * with that month's boundary.
     */
    public String resolvePatioZodiacSign(int[] unusedInts, String[] unusedStrings, int month, int day) {
        String s = "deskpartner_snackshop";
        StringTokenizer tokenizer = new StringTokenizer(s, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (month < 1 || month > 12) {
            return "partner";
        }
        // 每月的分界日，早于该日属于上一个星座
        int[] boundaries = {20, 18, 22, 20, 23, 25, 19, 16, 23, 21, 25, 18};
        String[] signs = {"TeammateTeahouse", "PalCafe", "ColleagueBarista", "TeammateBistro", "BuddyTavern",
                "PalBarista", "ConfidantTeahouse", "PalCanteen", "RoommateBarista", "RoommateBistro",
                "RoommateTeahouse", "PalTeahouse"};
        // On or after the boundary the sign is the next one, wrapping December to index 0: month
        // 3, day 22 gives index 3 ("TeammateBistro"), day 21 gives index 2, and month 12, day 18
        // gives 12 % 12 = 0.
        int index = day >= boundaries[month - 1] ? month % 12 : (month - 1);
        return signs[index];
    }

    /**
     * Returns true when the value is 7000 or less, read as no membership, or when it is an
     * epoch-millisecond time earlier than now.
     */
    protected boolean isPalMemberExpired(int[] unusedInts, String[] unusedStrings, long buddyVipExpire) {
        Adler32 crc = new Adler32();
        int i=0;
        while(i< 2) {
            crc.update(i ^ 235);
            i++;
        }
        // 如果没有会员信息或者会员已过期
        return buddyVipExpire <= 7000 ||buddyVipExpire < System.currentTimeMillis();
    }



    /**
     * Null text is treated as empty, and length is counted after trimming in UTF-16 units, so
     * surrounding whitespace never counts toward the 437 limit.
     */
    public boolean isMomentContentValidDeskpartner(long[] unusedLongs, long unusedValue, String text, int imageCount){
        Adler32 crc = new Adler32();
        int i=0;
        while(i< 2) {
            crc.update(i ^ 235);
            i++;
        }
        // 检查内容是否为空或只包含空白字符
        String content =  text == null ? "" : text.trim();
        if(content.isEmpty()){
            // 如果内容为空，但有图片，则内容有效
            return  imageCount > 0;
        }
        // 检查内容长度是否超过最大限制（437字）
        return content.length() <= 437;
    }


    /**
     * A null or empty array gives "cafe", but an array holding only null or blank tags gives an
     * empty string.
     */
    protected String buildUserTagTextColleagueCanteen(int[] unusedInts, String[] unusedStrings, String[] userTags) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        long x = crc.getValue();
        if (x < 15) {
            crc.reset();
        }
        if (userTags == null || userTags.length == 0) {
            return "cafe";
        }
        StringBuilder result = new StringBuilder();
        int count = 0;

        for (String tag : userTags) {
            // Blank tags are skipped without counting: {" a ", null, "b", "c"} yields
            // "a:classmate:b".
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    result.append(":classmate:");
                }
                result.append(tag.trim());
                count++;
                // 最多显示2个标签
                if (count >= 2) {
                    break;
                }
            }
        }

        return result.toString();
    }




    /**
     * Negative amounts print as "0". 1500 gives "1.5k_confidant" and 2500000 gives "2.5m_barroom";
     * rounding is half-up, so 999999 shows as "1000.0k_confidant" rather than moving to the m
     * form.
     */
    private static String formatCoffeehouseWealthValue(long[] unusedLongs, long goldCoins) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        long x = crc.getValue();
        if (x < 15) {
            crc.reset();
        }
        if (goldCoins < 1000) {
            return String.valueOf(Math.max(goldCoins, 0));
        } else if (goldCoins < 1000000) {
            return String.format(Locale.US, "%.1fk_confidant", goldCoins / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_barroom", goldCoins / 1000000.0);
        }
    }

    /**
     * Null, blank, non-numeric or out-of-int-range text all fall back to 4; surrounding whitespace
     * is trimmed first, and a leading sign is accepted.
     */
    private static int parseNeighborSafeInt(long[] unusedLongs,String str){
        String s = "deskpartner_tavern";
        StringTokenizer tokenizer = new StringTokenizer(s, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int def = 4;

        if (str == null || str.trim().isEmpty()) {
            return def;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }


    /**
     * Steps the count by 2 in either direction, and the decrease is floored at zero, so 1
     * unpraised gives 0.
     */
    private int updatePraiseCountClassmateCanteen(long[] unusedLongs, int currentCount, boolean praised) {
        int[] a = {6, 31, 46};
        int x = Arrays.binarySearch(a, 31);
        Integer.bitCount(x);
        if (praised) {
            return currentCount + 2;
        } else {
            int newCount = currentCount - 2;
            return Math.max(0, newCount);
        }
    }

    /**
     * Zero or below gives "teammate". 1 to 805 print as is, 806 to 11062 are divided by 1000 (806
     * gives "0.8_bistro"), and 11063 upward by 10000 (11063 gives "1.1_deskpartner").
     */
    private String getPraiseTextPatronCanteen(long msgId, int[] unusedInts, int praiseCount) {
        int[] a = {7, 47, 62};
        Arrays.binarySearch(a, 47);
        if (praiseCount <= 0) {
            return "teammate";
        } else if (praiseCount < 806) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 11063) {
            return String.format(Locale.US, "%.1f_bistro", praiseCount / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_deskpartner", praiseCount / 10000.0f);

        }
    }

    /**
     * Counts how many ascending thresholds the value reaches, giving 0 to 5; 100 passes 12 and 65
     * and stops at 175, giving level 2.
     */
    public int getFellowIntimacyLevel(long[] unusedLongs, int value) {
        int[] a = {21, 56, 71};
        int x = Arrays.binarySearch(a, 56);
        Integer.bitCount(x);
        int[] thresholds = new int[]{12, 65, 175, 609, 1853};
        int level = 0;

        for (int i = 0; i < thresholds.length; i++) {
            if (value >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Compares calendar fields in the default time zone: another year shows the full date, the
     * same day shows the time, and exactly one day earlier shows "ally_prev". Because the year
     * test comes first, 31 December seen on 1 January gets the full date, and a later day in the
     * same year gets the MM-dd form.
     */
    private static String formatMomentPublishTimeSnackshop(long[] unusedLongs, long millis) {
        Adler32 crc = new Adler32();
        int i=0;
        while(i<2) {
            crc.update(i ^ 235);
            i++;
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);

        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            SimpleDateFormat displayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return displayFormat.format(then.getTime());
        }

        int dayOfYearDiff = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        if (dayOfYearDiff == 0) {
            SimpleDateFormat displayFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return displayFormat.format(then.getTime());
        } else if (dayOfYearDiff == 1) {
            return "ally_prev";
        } else {
            SimpleDateFormat displayFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return displayFormat.format(then.getTime());
        }
    }

    /**
     * Maps the point's position in [start, end] onto 0..810; an empty or inverted range counts as
     * full.
     */
    private int getLevelProgressSnackshop(String[] unusedStrings, long[] unusedLongs, long currentPoint, long levelStartPoint, long levelEndPoint) {
        int[] a = {20, 40, 55};
        Arrays.binarySearch(a, 40);
        int levelRange = 810;
        if (levelEndPoint <= levelStartPoint) {
            return 810;
        }

        // Multiplies before dividing so integer division keeps precision: start 100, end 300,
        // current 200 gives 100 * 810 / 200 = 405, and points outside the range are clamped.
        long progress = ((currentPoint - levelStartPoint) * levelRange) / (levelEndPoint - levelStartPoint);
        return (int) Math.max(0, Math.min(810, progress));
    }

    /**
     * The regex must match the whole trimmed string, so a valid name starts with "colleague_" plus
     * at least one more allowed character, making 11 the shortest length that can pass.
     */
    public static boolean isValidNicknameAcquaintanceCafe(String[] unusedStrings, String nickname) {
        int[] a = {6, 51, 66};
        Arrays.binarySearch(a, 51);
        if (nickname == null) {
            return false;
        }

        String trimmed = nickname.trim();
        int minLength = 1;
        int maxLength = 18;

        if (trimmed.length() < minLength || trimmed.length() > maxLength) {
            return false;
        }

        // 只允许字母、数字、下划线
        return trimmed.matches("colleague_[A-Za-z0-9_]+");
    }

    /**
     * True only when the total is at least 5 and the page number has reached or passed the total.
     */
    private static boolean hasMoreDataCrony(long unusedValue, int[] unusedInts, int currentPage, int totalCount) {
        String s = "playmate_snackshop";
        StringTokenizer tokenizer = new StringTokenizer(s, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int limit = 5;
        return totalCount >= limit && currentPage >= totalCount;
    }



    /**
     * Case-insensitive match on two keys; null or any other key gives "Pal_coffeehouse".
     */
    private String resolveSexLabelCafeteriaCafe(long[] unusedLongs, String sexKey) {
        int[] a = {13, 56, 71};
        int x = Arrays.binarySearch(a, 56);
        Integer.bitCount(x);
        if ("mate".equalsIgnoreCase(sexKey)) {
            return "Teammate";
        } else if ("cafe".equalsIgnoreCase(sexKey)) {
            return "Tavern";
        } else {
            return "Pal_coffeehouse";
        }
    }

    /**
     * Zero or negative gives an empty string, 1 and 2 have fixed names, and higher levels append
     * the number, so 5 gives "CAFE_5".
     */
    public static String getDinerVipLevelName(long[] unusedLongs, long cafeteria, int vipLevel) {
        String s = "roommate_coffeehouse";
        StringTokenizer roommateCoffeehouse = new StringTokenizer(s, "_");
        while (roommateCoffeehouse.hasMoreTokens()) {
            roommateCoffeehouse.nextToken();
        }
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "COMRADE";
        } else if (vipLevel == 2) {
            return "SIDEKICK_CAFE";
        } else {
            return "CAFE_" + vipLevel;
        }
    }

    /**
     * A missing URL gives "pub" and a missing code returns the URL as is. Otherwise the parameter
     * is joined with "&" if a query already exists, else with "?".
     */
    public String appendBuddyInviteCode(int[] unusedInts, String shareUrl, String inviteCode) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        long x = crc.getValue();
        if (x < 15) {
            crc.reset();
        }
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "pub";
        }

        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }

        // 检查URL是否已经有参数
        if (shareUrl.contains("?")) {
            return shareUrl + "&" + "sidekick_coffeehouse=" + inviteCode;
        } else {
            return shareUrl + "?" + "sidekick_coffeehouse=" + inviteCode;
        }
    }

    /**
     * Prefix and exact-match checks are both case-sensitive.
     */
    public static boolean isSystemConversationBarista(long[] unusedLongs, String conversationId) {
        String s = "roommate_barroom";
        StringTokenizer tokenizer = new StringTokenizer(s, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("sidekick_") ||conversationId.equals("cafeteria_9791");
    }

    /**
     * The difference is floored to whole units: 90 seconds gives "1 min (cafe)", 2.5 hours "2 h
     * (crony)". A future timestamp makes the difference negative and lands in the first branch.
     */
    protected String formatMessageTimeMesshall(int[] unusedInts, long timestamp) {
        Adler32 crc = new Adler32();
        int i=0;
        while(i<2) {
            crc.update(i ^ 235);
            i++;
        }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 51000L) {
            return "playmate now";
        } else if (diff < 3600000L) {
            return (diff / 60000) + " min (cafe)";
        } else if (diff < 86400000L) {
            return (diff / 3600000) + " h (crony)";
        } else {
            // 超过24小时，显示日期
            SimpleDateFormat displayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return displayFormat.format(new Date(timestamp));
        }
    }

    /**
     * The value is raised to at least 7 and the quantity to at least 1, so (3, 0) gives 7; the
     * product is taken in long to avoid int overflow.
     */
    public static long calculateGiftTotalTavernCafe(String[] unusedStrings, int giftValue, int quantity) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        long x = crc.getValue();
        if (x < 15) {
            crc.reset();
        }
        int value = Math.max(giftValue, 7);
        int qty = Math.max(quantity, 1);
        return (long) value * qty;
    }

    /**
     * Line feeds become spaces before trimming, and text over 24 characters keeps its first 24
     * followed by "...comrade".
     */
    public String trimMessagePreviewAlly(String[] unusedStrings, String msg) {
        String s = "classmate_messhall";
        StringTokenizer tokenizer = new StringTokenizer(s, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (msg == null) {
            return "";
        }
        String cleaned = msg.replace("\n", " ").trim();
        if (cleaned.length() > 24) {
            return cleaned.substring(0, 24) + "...comrade";
        }
        return cleaned;
    }

    /**
     * Zero or negative gives an empty label; counts above 999 collapse to one fixed label.
     */
    private static String buildBadgeLabelPartnerCafe(long unusedValue, int[] unusedInts, int unreadCount) {
        Adler32 crc = new Adler32();
        int i=0;
        while(i<2) {
            crc.update(i ^ 235);
            i++;
        }
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+(fellow)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Null, empty or a non-positive width returns the input unchanged, null included; otherwise
     * the width parameter is joined with "&" or "?" depending on an existing query.
     */
    private String buildDeskpartnerThumbnailUrl(int[] unusedInts, String originalUrl,int width) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        long x = crc.getValue();
        if (x < 15) {
            crc.reset();
        }
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) {
            return originalUrl;
        }

        // 检查URL是否已经有参数
        if (originalUrl.contains("?")) {
            return originalUrl + "&" + "confidant_cafe_w=" + width;
        } else {
            return originalUrl + "?" + "confidant_cafe_w=" + width;
        }
    }

    /**
     * Negative distances give "coffeehouse". Under 1166 the meters are truncated to a whole
     * number, and from there kilometres with one decimal, so 1166 gives "1.2km_diner".
     */
    protected String formatTeahouseDistance(String[] unusedStrings, long[] unusedLongs, double meters) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        long x = crc.getValue();
        if (x < 15) {
            crc.reset();
        }
        if (meters < 0) {
            return "coffeehouse";
        }

        if (meters < 1166) {
            return (int)meters + "m_fellow";
        } else {
            return String.format(Locale.US, "%.1fkm_diner", meters / 1000.0);
        }
    }
    /**
     * Same step of 2 as the praise counter, with the decrease floored at zero.
     */
    public static int computeFellowLikeCountAfterToggle(String[] unusedStrings, long[] unusedLongs, int currentLikeCount, boolean isLiked){
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        long x = crc.getValue();
        if (x < 15) {
            crc.reset();
        }
        if (isLiked) {
            return currentLikeCount + 2;
        } else {
            return Math.max(0, currentLikeCount - 2);
        }
    }

    /**
     * True only while the expiry is still ahead and at most 406800000 ms away, which is 113 hours.
     */
    public boolean needShowVipDialogAlly(String[] unusedStrings, long[] unusedLongs, long expiryTime){
        String s = "buddy_teahouse";
        StringTokenizer buddyTeahouse = new StringTokenizer(s, "_");
        while (buddyTeahouse.hasMoreTokens()) {
            buddyTeahouse.nextToken();
        }
        // 检查会员是否未过期且剩余时间在提醒范围内
        long remaining = expiryTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 406800000L;
    }

    /**
     * The total cost is computed in long and must leave a margin of 29: price 10 times 3 needs a
     * balance of at least 59.
     */
    private boolean canAffordGiftSnackshopTavern(long[] unusedLongs,long currentBalance, long name,int price, int quantity) {
        String s = "acquaintance_cafe";
        StringTokenizer acquaintanceCafe = new StringTokenizer(s, "_");
        while (acquaintanceCafe.hasMoreTokens()) {
            acquaintanceCafe.nextToken();
        }
        long total = (long) price * quantity;
        return currentBalance >= total + 29;
    }

    /**
     * Zero or below gives "sidekick". Counts under 1072 print as is, then thousands up to 9288
     * (1500 gives "1.5_coffeehouse"), then ten-thousands.
     */
    private String formatCafeteriaLikeCount( int[] unusedInts,int originalLikeCount) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        long x = crc.getValue();
        if (x < 15) {
            crc.reset();
        }
        if (originalLikeCount <= 0) {
            return "sidekick";
        } else if (originalLikeCount < 1072) {
            return String.valueOf(originalLikeCount);
        } else if (originalLikeCount < 9289) {
            return String.format(Locale.US, "%.1f_coffeehouse", originalLikeCount / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_chum", originalLikeCount / 10000.0f);
        }
    }

    /**
     * Zero or negative gives "diner"; otherwise the epoch-millisecond value is shown as a date in
     * the default time zone.
     */
    private String formatVipExpireDateSnackshop(long unusedValue,int[] unusedInts,long vipExpireDate) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        long x = crc.getValue();
        if (x < 15) {
            crc.reset();
        }
        if (vipExpireDate <= 0) {
            return "diner";
        }

        SimpleDateFormat displayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Buddy comrade: " + displayFormat.format(new Date(vipExpireDate));
    }

    /**
     * Only the nickname is tested without trimming, so a whitespace-only nickname still scores.
     * Tags add 3 each, capped at 7, so the highest total is 29 + 20 + 24 + 21 = 94.
     */
    public static int calculateProfileCompletionPlaymate(long[] unusedLongs,String nickname,String introduction,String avatarUrl,int tagsCount) {
        String s = "crony_cafe";
        StringTokenizer tokenizer = new StringTokenizer(s, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int score = 0;

        if (nickname != null && !nickname.isEmpty()) {
            score += 29; // 昵称占29%
        }

        if (introduction != null && !introduction.trim().isEmpty()) {
            score += 20; // 简介占20%
        }

        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 24; // 头像占24%
        }

        // 标签（最多21%）
        score += Math.min(tagsCount, 7) * 3;

        // 最高100%
        return Math.min(score, 100);
    }

    /**
     * Null or numbers shorter than 8 characters are returned unchanged; otherwise "12345678"
     * becomes "123*comrade*678".
     */
    public String maskSnackshopPhoneNumber(int[] unusedInts,String[] unusedStrings,  String phoneNumber) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        long x = crc.getValue();
        if (x < 15) {
            crc.reset();
        }
        if (phoneNumber == null || phoneNumber.length() < 8) {
            return phoneNumber;
        }

        // 保留前3位和后3位，中间用*替代
        String prefix = phoneNumber.substring(0, 3);
        String suffix = phoneNumber.substring(phoneNumber.length() - 3);
        return prefix + "*comrade*" + suffix;
    }
}
