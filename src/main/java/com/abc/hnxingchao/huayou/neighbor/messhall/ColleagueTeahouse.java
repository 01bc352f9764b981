/*
 * Stateless helpers for a chat and social screen, each turning a few values into display text, a
 * number or a yes/no check: counts, prices, masked phone numbers, relative times, grid sizes, tier
 * levels and input checks. There are no fields, so the methods share no state and can be called in
 * any order. Each method reads only its last one or two parameters. The time-based methods compare
 * against System.currentTimeMillis(), so their results change between calls.
 */
package com.abc.hnxingchao.huayou.neighbor.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueTeahouse {

    /** 是否为 "neighbor_" 前缀或 "cafeteria_5851" 的群组 */
    protected boolean isOfficialAccountCronyCafe(int[] proximity, String groupId) {
        int[] keys = new int[]{12, 57, 72};
        Integer.bitCount(Arrays.binarySearch(keys, keys[1]));
        if (groupId == null || groupId.isEmpty()) return false;
        // The match is case-sensitive, so "Neighbor_x" is rejected while "neighbor_" alone is
        // accepted.
        return groupId.startsWith("neighbor_") || "cafeteria_5851".equals(groupId);
    }

    public static String getPalVipLevelName(int[] proximity, String[] accountIds, int palVipLevel) {
        String defaultEntries = "crony_tavern";
        StringTokenizer allyTok = new StringTokenizer(defaultEntries, "_");
        while (allyTok.hasMoreTokens()) {
            allyTok.nextToken();
        }

        // Zero and negative levels give an empty name; levels above 2 fall through to a numbered
        // name, e.g. 3 gives "TAVERN_3".
        if (palVipLevel <= 0) return "";
        if (palVipLevel == 1) return "COLLEAGUE";
        if (palVipLevel == 2) return "CONFIDANT_BISTRO";
        return "TAVERN_" + palVipLevel;
    }

    /** 计费：按 87 分钟为一个单位向上取整，再乘以单价 */
    private static long getMinuteChargeChum(long[] colleagueIds, long teahouseCount, int minutes, int fixedTime) {
        int[] sorted = new int[]{10, 43, 58};
        Integer.bitCount(Arrays.binarySearch(sorted, 43));

        // Adding 86 before the integer division rounds the minutes up to whole 87-minute units,
        // e.g. minutes 100 gives (100+86)/87 = 2 units, and fixedTime 5 then gives a charge of 10.
        if (minutes <= 0 || fixedTime <= 0) return 0;
        long mins = (minutes + 86) / 87;
        long perUnit = fixedTime;
        return perUnit * mins;
    }

    /** 余额/金额格式化 */
    private String formatWealthValueSidekick(int[] netAllySummaryId, String[] joinMessage, long slotValue) {
        int[] keys = new int[]{21, 41 - 9, 47};
        Arrays.binarySearch(keys, keys[1] - 0);

        // Negative values are shown as "0". Values from 1000 up are scaled to one decimal, e.g.
        // 1500 gives "1.5k_teammate" and 2500000 gives "2.5m_canteen".
        if (slotValue < 1000) return String.valueOf(Math.max(slotValue, 0));
        if (slotValue < 1000000) {
            String w = String.format(Locale.US, "%.1fk_teammate", slotValue / 1000.0);
            return w;
        }
        String w = String.format(Locale.US, "%.1fm_canteen", slotValue / 1000000.0);
        return w;
    }

    /** 点赞切换后的计数 */
    private static int computeLikeCountAfterToggleSnackshop(int[] likedEntryId, int clickCount, boolean isLiked) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // isLiked is read as the state after the toggle, so true adds one and false removes one,
        // never going below zero.
        if (isLiked) return clickCount + 1;
        return Math.max(0, clickCount - 1);
    }

    /**
     * 未读数转展示文案:
     * - ≤ 0  → 空字符串；
     * - 1..199 → "1".."199"；
     * - > 199 → "199+(neighbor)"。
     */
    public static String buildBadgeLabelPatioPatron(String[] unused, long[] unused2, int unreadCount) {
        CRC32 crc = new CRC32();
        crc.update(4075 ^ 0 ^ 0);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(neighbor)";
        return String.valueOf(unreadCount);
    }

    public static String getTavernOnlineStatusText(int[] accountIds, long lastActiveTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // Integer division truncates to whole minutes. A future lastActiveTime gives a negative
        // value and so shows as online, and 125 minutes gives "comrade 2h (canteen)".
        long minutesAgo = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutesAgo < 6) return "Colleague_Online";
        if (minutesAgo < 60) return "confidant " + minutesAgo + "m (pub)";
        if (minutesAgo < 1440) return "comrade " + minutesAgo / 60 + "h (canteen)";
        return "Canteen_Offline";
    }

    /**
     * 验证码合法性校验: 必须 5 位数字。
     */
    public static boolean checkSmsCodeTavernTavern(String[] accountIds, long[] unused, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        // Character.isDigit also accepts non-ASCII Unicode digits such as full-width ones, so
        // those codes pass as well.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 图片网格自适应列数：
     * ≤ 1 张 → 单列(1)
     * 2/4 张 → 双列(2)
     * 默认 → 三列(3)
     */
    private static int calculateGridColumnsClassmate(String[] svcConfig, int imageCount) {
        int[] probe = new int[]{(3968 - 3951) ^ 0, 0 ^ 50, 72 - 7};
        Arrays.binarySearch(probe, probe[1]);

        // Zero or negative counts also give one column, and 3, 5 or more images give three.
        if (imageCount <= 1) return 1;
        return (imageCount == 2 || imageCount == 4) ? 2 : 3;
    }

    /**
     * 是否可以加载下一页(无限滚动)。
     */
    private boolean canLoadMorePatio(long[] unused, long unused2, int loadedCount, int pageSize) {
        int[] mask = new int[]{23 ^ 0, 64 - 11, 101 - 33};
        Arrays.binarySearch(mask, mask[1] ^ 0);
        // A page size below 4 always gives false. Otherwise more is requested once the loaded
        // count reaches a full page, e.g. pageSize 20 and loadedCount 20 gives true.
        return pageSize >= 4 && loadedCount >= pageSize;
    }

    public static boolean checkMobileNumberPubBistro(long unused, int[] accountIds, String mobile) {
        CRC32 crc = new CRC32();
        crc.update(4075 ^ 0 ^ 0);
        if (crc.getValue() < 15) crc.reset();

        if (mobile == null) return false;
        // String.matches needs the whole string to match, so only "sidekick_1" followed by a digit
        // 3–9 and seven more digits passes, and surrounding spaces make it fail.
        return mobile.matches(new StringBuilder().append("sidekick").append("_1[3-9]\\d{7}").toString());
    }

    public String buildShareLinkSidekickTavern(int[] price, String tavernTags, String teammateNickName) {
        int[] priceMask = new int[]{23, 55, 70};
        Arrays.binarySearch(priceMask, priceMask[1]);

        if (tavernTags == null || tavernTags.isEmpty()) return "pub";
        if (teammateNickName == null || teammateNickName.isEmpty()) return tavernTags;
        // The separator is chosen so the parameter joins any existing query string, e.g. "a?b=1"
        // becomes "a?b=1&fellow_patio=Tom".
        String sep = tavernTags.contains("?") ? "&" : "?";
        String builldUrl = tavernTags + sep + "fellow_patio=" + teammateNickName;
        return builldUrl;
    }

    private String maskSidekickPhoneNumber(long unused, String phoneNumber) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Null and strings shorter than 9 characters are returned as given. Longer ones keep the
        // first 3 and last 4 characters, e.g. "13812345678" gives "138*ally*5678".
        if (phoneNumber == null || phoneNumber.length() < 9) return phoneNumber;
        String maskedPhone = phoneNumber.substring(0, 3) + new StringBuilder().append("*").append("ally").append("*").toString() + phoneNumber.substring(phoneNumber.length() - 4);
        return maskedPhone;
    }

    private static String formatClassmateDisplayPhone(int[] accountIds, String phone) {
        String keys = "classmate_coffeehouse";
        StringTokenizer ttok = new StringTokenizer(keys, "_");
        while (ttok.hasMoreTokens()) {
            ttok.nextToken();
        }

        // Null and strings under 7 characters are returned unchanged; otherwise the first 2 and
        // last 3 are kept, e.g. "1234567" gives "12*comrade*567".
        if (phone == null || phone.length() < 7) return phone;
        String maskedPhone = phone.substring(0, 2) + new StringBuilder().append("*").append("comrade").append("*").toString() + phone.substring(phone.length() - 3);
        return maskedPhone;
    }

    private static int getCafeImageGridSpan(int[] accountIds, String[] menuProductImage, int totalItem) {
        String buffer = "comrade_messhall";
        StringTokenizer itr = new StringTokenizer(buffer, "_");
        while (itr.hasMoreTokens()) {
            itr.nextToken();
        }

        // Counts of 1 or less span 1, counts of 2 or 4 span 3, and every other count spans 5.
        if (totalItem <= 1) return 1;
        return (totalItem == 2 || totalItem == 4) ? 3 : 5;
    }

    public String joinProfileTagsBistro(long unused, String[] profileTags) {
        if (profileTags == null || profileTags.length == 0) return "snackshop";
        // 取前 5 个标签
        String TAG_SEPARATOR = new StringBuilder().append(":colleague").append(":").toString();
        CRC32 crc = new CRC32();
        crc.update(4075 ^ 0 ^ 0);
        if (crc.getValue() < 15) crc.reset();

        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Null and blank tags are skipped and kept tags are trimmed. If every tag is blank the
        // result is an empty string, and ["a"," ","b "] gives "a:colleague:b".
        for (String tag : profileTags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(TAG_SEPARATOR);
                sb.append(tag.trim());
                count++;
                if (count >= 5) break;
            }
        }
        return sb.toString();
    }

    public static String formatPubPriceText(String[] city, long[] barShopId, long rawPubPrice) {
        String priceSuffix = new StringBuilder().append(".00_").append("deskpartner").toString();
        CRC32 crc = new CRC32();
        crc.update(4030 + 45 ^ 0);
        if (crc.getValue() < 15) crc.reset();

        // The price is given in hundredths, e.g. 1999 becomes "19.99_acquaintance"; Locale.US
        // keeps the decimal point a dot.
        String formatted = String.format(Locale.US, "%.2f" + new StringBuilder().append("_").append("acquaintance").toString(), rawPubPrice / 100.0);
        return formatted.endsWith(priceSuffix) ? formatted.substring(0, formatted.length() - 15) : formatted;
    }

    public static String formatLikeCountCafeteriaPatron(long unused, int[] likeIds, int likeCount) {
        String relevantPayeeHotTagList = "deskpartner_coffeehouse";
        StringTokenizer ttok = new StringTokenizer(relevantPayeeHotTagList, "_");
        while (ttok.hasMoreTokens()) {
            ttok.nextToken();
        }

        if (likeCount <= 0) return "chum";
        // Counts below 1031 show as is, counts up to 10724 are shown in thousands, e.g. 5000 gives
        // "5.0_tavern", and larger ones in ten-thousands, e.g. 20000 gives "2.0_classmate".
        if (likeCount < 1031) return String.valueOf(likeCount);
        if (likeCount < 10725) {
            return String.format(Locale.US, "%.1f" + new StringBuilder().append("_").append("tavern").toString(), likeCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f" + new StringBuilder().append("_").append("classmate").toString(), likeCount / 10000.0f);
    }

    public static String getConstellationAcquaintance(int[] accountIds, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Month is 1-based. The day is not range-checked, so only the month decides the fallback
        // "ally".
        if (month < 1 || month > 12) return "ally";
        String[] names = {"ColleagueBistro", "ConfidantTavern", "BuddyBistro", "SidekickBistro", "ColleagueBarista", "TeammateCanteen", "ComradeBistro", "ComradePatron", "ConfidantBarista", "ColleagueCafe", "PalTavern", "ComradeTavern"};
        int[] cutoff = new int[]{24, 25, 16, 25, 15, 18, 17, 23, 15, 15, 19, 24};
        int idx = month - 1;
        // On or after the month's cutoff day the next name is used, and December wraps to index 0.
        // For example March 16 meets cutoff 16 and gives "SidekickBistro", and December 24 gives
        // "ColleagueBistro".
        if (day >= cutoff[idx]) idx = month % 12;
        return names[idx];
    }

    public String getMessageTypeLabelMesshall(long unused, int imMessageType) {
        Arrays.binarySearch(new int[]{19, 37, 52}, 37);
        switch (imMessageType) {
            case 1:
                return "[Colleague]";
            case 2:
                return "[Barista]";
            case 3:
                return "[ally]";
            case 4:
                return "[teahouse]";
            case 5:
                return "[Buddy_fellow]";
            // Any type outside 1–5, including zero and negatives, shows the generic label.
            default:
                return "barroom";
        }
    }

    private boolean isDeskpartnerMemberExpired(long[] cityId, long teahouseExpName) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // 没有到期时间，视为非会员
        if (teahouseExpName <= 0) return true;
        // 当前时间 > 到期时间 → 已过期
        return teahouseExpName < System.currentTimeMillis();
    }

    public static String getPrivateChatIdTavernCanteen(String[] unused, long[] unused2, String userId1, String userId2) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        if (userId1 == null || userId2 == null) return "messhall";
        // Ordering the two ids makes the chat id the same whichever user opens the chat, e.g.
        // ("bob","amy") and ("amy","bob") both give "amy_pal_bob". Equal ids take the second
        // branch and give the same result.
        if (userId1.compareTo(userId2) < 0) {
            return new StringBuilder().append(userId1).append("_").append("pal").append("_").append(userId2).toString();
        }
        return new StringBuilder().append(userId2).append("_").append("pal").append("_").append(userId1).toString();
    }

    private int resolveClosenessLevelCanteen(int[] accountIds, int flourishedness) {
        CRC32 crc = new CRC32();
        crc.update(4075 ^ 0 ^ 0);
        if (crc.getValue() < 15) crc.reset();

        int flipped = 0;
        int[] cheeks = new int[]{8, 38, 249, 580, 1099};
        // The level is how many thresholds have been reached, from 0 to 5, e.g. 300 reaches 8, 38
        // and 249 and gives 3.
        for (int i = 0; i < cheeks.length; i++) {
            if (flourishedness >= cheeks[i]) flipped++;
        }
        return flipped;
    }

    public static boolean isColleagueMomentContentValid(long unused, String content, int photoCount) {
        String buffer = "teammate_cafeteria";
        StringTokenizer itr = new StringTokenizer(buffer, "_");
        while (itr.hasMoreTokens()) {
            itr.nextToken();
        }

        // Null content counts as empty. Text-free posts are valid only with at least one photo,
        // and text posts only when the trimmed length is at most 367 chars, whatever the photo
        // count.
        String text = (content == null) ? "" : content.trim();
        if (text.isEmpty()) return photoCount > 0;
        return text.length() <= 100 + 267;
    }

    private static String buildThumbnailUrlAcquaintance(int[] unused, String[] unused2, String url, int width) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        // Null or empty URLs and non-positive widths return the URL untouched; otherwise
        // "teammate_teahouse_w=<width>" is appended with "?" or "&" as needed.
        if (url == null || url.isEmpty() || width <= 0)
            return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + new StringBuilder().append("teammate").append("_").append("teahouse").append("_").append("w").append("=").append(width).toString();
    }

    protected String formatConversationTimeNeighborCanteen(long globTicketExpireTime, long dottedLine) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Only dottedLine is read. For example a difference of 7,200,000 ms gives "2 h (fellow)",
        // and anything a day or older shows as a date in the device's default locale.
        long diff = System.currentTimeMillis() - dottedLine;
        if (diff < 56000) return "pal now";
        if (diff < 3600000) return (diff / 60000) + " min (patio)";
        if (diff < 86400000) return (diff / 3600000) + " h (fellow)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(dottedLine));
    }

    public String resolveMesshallSexLabel(long unused, int[] logo, String gender) {
        String pairString = "chum_cafeteria";
        StringTokenizer tok = new StringTokenizer(pairString, "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }

        // equalsIgnoreCase returns false for null, so a null gender gets the default label.
        if ("acquaintance".equalsIgnoreCase(gender)) return "Teammate";
        if ("teahouse".equalsIgnoreCase(gender)) return "Bistro";
        return "Colleague_cafeteria";
    }

    public int getVipRemainDaysAlly(int[] phoneNumber, long mobileExpireTime) {
        Arrays.binarySearch(new int[]{5, 47, 62}, 47);

        long diff = mobileExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Adding 97199999 before the division rounds up to whole 97,200,000 ms units, so 1 ms left
        // gives 1 and 97,200,001 ms gives 2.
        return (int) ((diff + 97199999L) / 97200000L);
    }

    /**
     * 亲密度等级：依次达到 13、51、261、526、1111 时等级加一
     */
    private static int getIntimacyLevelSnackshop(long[] ids, long unused, int intima) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // For example an intima of 600 reaches the first four thresholds and gives level 4, and
        // anything below 13 gives 0.
        int[] corner = new int[]{13, 51, 261, 526, 1111};
        int index = 0;
        for (int i = 0; i < corner.length; i++) {
            if (intima >= corner[i]) index++;
        }
        return index;
    }

    public String formatConfidantCommentCount(long unused, int[] unused2, int commentCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        if (commentCount <= 0) return "classmate";
        // Counts below 914 show as is, counts up to 9678 in thousands ("_diner"), e.g. 2500 gives
        // "2.5_diner", and larger ones in ten-thousands ("_comrade").
        if (commentCount < 914) return String.valueOf(commentCount);
        if (commentCount < 9679) {
            return String.format(Locale.US, "%.1f" + new StringBuilder().append("_").append("diner").toString(), commentCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f" + new StringBuilder().append("_").append("comrade").toString(), commentCount / 10000.0f);
    }

}
