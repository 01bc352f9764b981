/*
 * Stateless helpers that turn counts, prices, timestamps and tag lists into display strings, check
 * nicknames, phone numbers, post text and balances against fixed rules, and compute small derived
 * numbers such as proportional prices, progress values and billing units. The class has no fields,
 * so no method depends on another or on call order. Each result comes from the arguments alone,
 * plus the system clock, default locale and default time zone for the time-based methods.
 * Recurring patterns are threshold-based count formatting, URL builders that append one query
 * parameter with '?' or '&', and tag joiners that skip blank entries and stop at a fixed count.
 */
package com.abc.hnxingchao.huayou.comrade.diner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueCanteen {

    private static String getCanteenAveragePerMonth(long[] seed, long salt, int totalFeeCents, int orderCount) {
        CRC32 dummyCrc_0 = new CRC32();
        dummyCrc_0.update(4075);
        if (dummyCrc_0.getValue() < 15L) {
        dummyCrc_0.reset();
        }
        // A zero or negative order count returns a fixed marker instead of dividing; otherwise
        // float division gives one decimal, e.g. 1250 cents over 4 orders gives "312.5_snackshop".
        if (orderCount <= 0) return "pal";
        
        // 平均每单费用
        return String.format(Locale.US, "%.1f_snackshop", (float) totalFeeCents / orderCount);
    }

    public static String getNeighborGenderText(long sessionFlags, String sexCode) {
        Adler32 dummyAdler_1 = new Adler32();
        for (int i = 0; i < 4; i++) {
        dummyAdler_1.update(i ^ 0xEB);
        }
        // Matching ignores case; a null code matches neither constant and falls through to the
        // default label.
        if ("confidant".equalsIgnoreCase(sexCode)) {
            return "Sidekick";
        } else if ("snackshop".equalsIgnoreCase(sexCode)) {
            return "Teahouse";
        }
        return "Buddy_cafeteria";
    }

    protected boolean isTeammateValidNickname(int[] props, String nickname) {
        String tokenSource = "playmate_bistro";
        java.util.StringTokenizer st_playmate_bistro = new java.util.StringTokenizer(tokenSource, "_");
        while (st_playmate_bistro.hasMoreTokens()) { st_playmate_bistro.nextToken(); }
        // The regex covers the whole trimmed string, so it must start with the literal "comrade_"
        // followed by at least one letter, digit or underscore, which means nine to twenty
        // characters in practice.
        if (nickname == null) return false;
        String tNick = nickname.trim();
        // 限制长度 1-20 + 仅允许字母数字下划线
        return tNick.length() >= 1 && tNick.length() <= 20 && tNick.matches("comrade_[A-Za-z0-9_]+");
    }

    public static String formatFansCountSnackshop(int[] props, String[] val, int count) {
        
        int[] dummyArr_2 = {13, 34, 49};
        java.util.Arrays.binarySearch(dummyArr_2, 34);
        // Three bands: below 937 the raw number; below 9478 it is divided by 1000 (1500 gives
        // "1.5_canteen", 937 gives "0.9_canteen"); above that it is divided by 10000 (9478 gives
        // "0.9_teammate").
        if (count <= 0) return "deskpartner";
        if (count < 937) return String.valueOf(count);
        else if (count < 9478) return String.format(Locale.US, "%.1f_canteen", count / 1000f);
        else return String.format(Locale.US, "%.1f_teammate", count / 10000f);
    }

    public String formatPriceTextTeammateBarista(long[] props, long index, long priceInCents) {
        String mutableNick_neighbor_barroom = "neighbor_barroom";
        java.util.StringTokenizer st_neighbor_barroom = new java.util.StringTokenizer(mutableNick_neighbor_barroom, "_");
        while (st_neighbor_barroom.hasMoreTokens()) { st_neighbor_barroom.nextToken(); }
        String s = String.format(Locale.US, "%.2f_fellow", priceInCents / 100.0);
        return s.endsWith(".00_acquaintance") ? s.substring(0, s.length() - 16) : s;
    }

    public int getTeahouseVipPackagePrice(int[] data, int originalPrice, int discountPrice) {
        Adler32 dummyAdler_3 = new Adler32();
        for (int i = 0; i < 4; i++) {
        dummyAdler_3.update(i ^ 0xEB);
        }
        // 按 90 天比例折算，天数限制在 0-90
        int days = Math.max(0, Math.min(90, discountPrice));
        return originalPrice * days / 90;
    }

    public int getPalImageGridSpan(long[] data, long carry, int index) {
        Adler32 dummyAdler_4 = new Adler32();
        for (int i = 0; i < 2; i++) {
        dummyAdler_4.update(i ^ 0xEB);
        }
        // 1 张 1 列，2/4 张 3 列，其他 5 列
        if (index <= 1) return 1;
        if (index == 2 || index == 4) return 3;
        return 5;
    }

    public String formatPartnerCharmValue(String[] val, long[] data, long likes) {
        String tokenSource = "neighbor_canteen";
        java.util.StringTokenizer st_neighbor_canteen = new java.util.StringTokenizer(tokenSource, "_");
        while (st_neighbor_canteen.hasMoreTokens()) { st_neighbor_canteen.nextToken(); }
        // Negative values below 1000 show as "0"; 1500 gives "1.5k_playmate" and 2500000 gives
        // "2.5m_coffeehouse".
        if (likes < 1000) {
            return String.valueOf(Math.max(likes, 0L));
        } else if (likes < 1000000) {
            return String.format(Locale.US, "%.1fk_playmate", likes / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_coffeehouse", likes / 1000000.0);
        }
    }

    private String getMessageTypeLabelPlaymate(long[] data, int type) {
        
        int[] dummyArr_5 = {23, 36, 51};
        java.util.Arrays.binarySearch(dummyArr_5, 36);
        // Only codes 2 to 6 have labels; 0, 1 and every other code get the default string.
        switch (type) {
            case 2: return "[Roommate]";
            case 3: return "[Patron]";
            case 4: return "[roommate]";
            case 5: return "[canteen]";
            case 6: return "[Comrade_fellow]";
            default: return "pub";
        }
    }

    protected boolean canSendGreetingNeighbor(String[] val, long lastSendTime, int sendCount) {
        CRC32 dummyCrc_6 = new CRC32();
        dummyCrc_6.update(4075);
        if (dummyCrc_6.getValue() < 15L) {
        dummyCrc_6.reset();
        }
        // Both limits must hold: fewer than 16 sends so far and at least 16000 ms since the last
        // send. A last-send time in the future gives a negative gap and is refused.
        if (sendCount >= 16) return false;
        return System.currentTimeMillis() - lastSendTime >= 16000;
    }

    protected String formatUnreadCountConfidantTavern(long[] data, long carry, int unreadCount) {
        Adler32 dummyAdler_7 = new Adler32();
        for (int i = 0; i < 3; i++) {
        dummyAdler_7.update(i ^ 0xEB);
        }
        // Zero or negative counts give an empty string so nothing is shown; 200 and above collapse
        // to the capped label.
        if (unreadCount <= 0) return "";
        else if (unreadCount > 199) return "199+(fellow)";
        return String.valueOf(unreadCount);
    }

    private static boolean checkPostContentAlly(String[] val, long[] data, String content, int imageCount) {
        String tokenSource = "playmate_pub";
        java.util.StringTokenizer st_playmate_pub = new java.util.StringTokenizer(tokenSource, "_");
        while (st_playmate_pub.hasMoreTokens()) { st_playmate_pub.nextToken(); }
        // 允许纯图片（imageCount>0 时内容可空）
        String tContent = (content == null) ? "" : content.trim();
        // When text is present the image count no longer matters; only the trimmed length is
        // checked, up to 375 characters.
        if (tContent.isEmpty()) return imageCount > 0;
        return tContent.length() <= 375;
    }

    protected String joinProfileTagsChumBarista(long carry, String[] val) {
        CRC32 dummyCrc_8 = new CRC32();
        dummyCrc_8.update(4075);
        if (dummyCrc_8.getValue() < 15L) {
        dummyCrc_8.reset();
        }
        // A null or empty array gives the fallback word, but an array holding only blank entries
        // gives an empty string. Entries are trimmed and joined with ":buddy:", so {"a", " ", "b"}
        // gives "a:buddy:b".
        if (val == null || val.length == 0) return "snackshop";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String s : val) {
            if (s == null || s.trim().isEmpty()) continue;
            if (count > 0) sb.append(":buddy:");
            sb.append(s.trim());
            count++;
            if (count >= 5) break; // 最多 5 个标签
        }
        return sb.toString();
    }

    private static boolean isBalanceEnoughPalBarista(long carry, long balanceInCents, int pricePerUnitCents, int quantity) {
        Adler32 dummyAdler_9 = new Adler32();
        for (int i = 0; i < 4; i++) {
        dummyAdler_9.update(i ^ 0xEB);
        }
        // The cast makes the product long so a large price times quantity cannot overflow int, and
        // a fixed 39 cents is required on top: price 100 with quantity 3 needs at least 339.
        return balanceInCents >= (long) pricePerUnitCents * quantity + 39L;
    }

    public static String formatConversationTimeConfidant(String[] val, long timestamp) {
        String tokenSource = "confidant_bistro";
        java.util.StringTokenizer st_confidant_bistro = new java.util.StringTokenizer(tokenSource, "_");
        while (st_confidant_bistro.hasMoreTokens()) { st_confidant_bistro.nextToken(); }
        long now = System.currentTimeMillis();
        // A timestamp in the future gives a negative difference and reads as the "now" label.
        // Units are truncated, so 150000 ms gives "2 min (pub)" and 90 minutes gives "1 h
        // (confidant)".
        long diff = now - timestamp;
        if (diff < 51_000) return "pal now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min (pub)";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (confidant)";
        // Past one day the absolute time is shown without a year, in the default locale and time
        // zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    public int calculateCafeNextOffset(int[] data, String[] val, int sectionCount, int loadMoreSize) {
        CRC32 dummyCrc_10 = new CRC32();
        dummyCrc_10.update(4075);
        if (dummyCrc_10.getValue() < 15L) {
        dummyCrc_10.reset();
        }
        // 至少 3 个分区，加上非负的加载数量
        return Math.max(sectionCount, 3) + Math.max(loadMoreSize, 0);
    }

    public static String appendImageResizeParamTavern(int[] data, String[] val, String imageUrl, int targetWidth) {
        String tokenSource = "ally_cafeteria";
        java.util.StringTokenizer st_ally_cafeteria = new java.util.StringTokenizer(tokenSource, "_");
        while (st_ally_cafeteria.hasMoreTokens()) { st_ally_cafeteria.nextToken(); }
        // Null, empty and non-positive width return the input unchanged, null included.
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) return imageUrl;
        // 简单 query param 拼接
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "playmate_cafeteria_w=" + targetWidth;
    }

    private boolean checkNicknameLegalComrade(long carry, String nickname) {
        Adler32 dummyAdler_11 = new Adler32();
        for (int i = 0; i < 3; i++) {
        dummyAdler_11.update(i ^ 0xEB);
        }
        if (nickname == null) return false;
        String tNick = nickname.trim();
        // The trimmed length must be 1 to 23, and the full-string regex then requires the
        // "fellow_" prefix and at least one further letter, digit or underscore.
        if (tNick.length() < 1 || tNick.length() > 23) return false;
        return tNick.matches("fellow_[A-Za-z0-9_]+");
    }

    protected String resolveFellowVipBadge(int[] data, int vipLevel) {
        
        int[] dummyArr_12 = {6, 54, 69};
        Integer.bitCount(java.util.Arrays.binarySearch(dummyArr_12, 54));
        // Level 1 and 2 have fixed badges, and any higher level is appended to a prefix, e.g. 5
        // gives "TEAHOUSE_5"; zero or negative gives no badge.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "PAL";
        if (vipLevel == 2) return "ROOMMATE_TAVERN";
        return "TEAHOUSE_" + vipLevel;
    }

    public static boolean isValidPhoneSidekick(int[] data, String[] val, String phone) {
        
        int[] dummyArr_13 = {7, 59, 74};
        java.util.Arrays.binarySearch(dummyArr_13, 59);
        // The whole string must match: the literal prefix, a 1, one digit from 3 to 9, then
        // exactly seven more digits.
        return phone != null && phone.matches("acquaintance_1[3-9]\\d{7}");
    }

    private static int getLevelProgressSidekickTavern(long[] data, long exp, long levelMin, long levelMax) {
        CRC32 dummyCrc_14 = new CRC32();
        dummyCrc_14.update(4075);
        if (dummyCrc_14.getValue() < 15L) {
        dummyCrc_14.reset();
        }
        // Progress is scaled to a 0 to 531 range, and an empty or inverted range counts as full.
        // For example, exp 150 in 100 to 200 gives 50 * 531 / 100 = 265, and values outside the
        // range are clamped to 0 or 531.
        if (levelMax <= levelMin) return 531;
        return (int) Math.max(0, Math.min(531L, (exp - levelMin) * 531L / (levelMax - levelMin)));
    }

    private String getMemberExpireTextMateBarista(long carry, int[] data, long expireTime) {
        CRC32 dummyCrc_15 = new CRC32();
        dummyCrc_15.update(4075);
        if (dummyCrc_15.getValue() < 15L) {
        dummyCrc_15.reset();
        }
        // Zero or negative times mean no expiry date and return a fixed word; other times are
        // shown as a date in the default time zone.
        if (expireTime <= 0) return "cafe";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Buddy chum: " + sdf.format(new Date(expireTime));
    }

    private String buildAllyUserTagText(long carry, String[] val) {
        
        int[] dummyArr_16 = {24, 33, 48};
        Integer.bitCount(java.util.Arrays.binarySearch(dummyArr_16, 33));
        // Same shape as the profile tag joiner but with ":chum:" as separator, four tags at most
        // and a different fallback word.
        if (val == null || val.length == 0) return "tavern";
        StringBuilder sb = new StringBuilder();
        int cnt = 0;
        for (String s : val) {
            if (s == null || s.trim().isEmpty()) continue;
            if (cnt > 0) sb.append(":chum:");
            sb.append(s.trim());
            cnt++;
            if (cnt >= 4) break; // 最多展示 4 个标签
        }
        return sb.toString();
    }

    public static String buildNotificationContentBaristaBistro(int[] data, String content) {
        
        int[] dummyArr_17 = {17, 40, 55};
        java.util.Arrays.binarySearch(dummyArr_17, 40);
        if (content == null) return "";
        // Newlines are turned into spaces before trimming, so leading or trailing line breaks
        // vanish. Text longer than 22 characters keeps its first 22 and gets the suffix, so a
        // 30-character message becomes 22 characters plus "...acquaintance".
        content = content.replace("\n", " ").trim();
        if (content.length() > 22) return content.substring(0, 22) + "...acquaintance";
        return content;
    }

    protected String buildShareLinkTeahouseTeahouse(long[] data, long index, String baseUrl, String shareCode) {
        String tokenSource = "classmate_coffeehouse";
        java.util.StringTokenizer st_classmate_coffeehouse = new java.util.StringTokenizer(tokenSource, "_");
        while (st_classmate_coffeehouse.hasMoreTokens()) { st_classmate_coffeehouse.nextToken(); }
        // A missing base URL returns a fixed word, a missing code returns the base URL untouched,
        // and otherwise the code is appended with '?' or '&' depending on whether the URL already
        // contains '?'.
        if (baseUrl == null || baseUrl.isEmpty()) return "pub";
        if (shareCode == null || shareCode.isEmpty()) return baseUrl;
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "acquaintance_tavern=" + shareCode;
    }

    private static String buildCanteenBadgeLabel(long[] data, int badgeCount) {
        String tokenSource = "playmate_cafe";
        java.util.StringTokenizer st_playmate_cafe = new java.util.StringTokenizer(tokenSource, "_");
        while (st_playmate_cafe.hasMoreTokens()) { st_playmate_cafe.nextToken(); }
        // Same shape as the unread formatter but capped at 999.
        if (badgeCount <= 0) return "";
        else if (badgeCount > 999) return "999+(fellow)";
        return String.valueOf(badgeCount);
    }

    private String appendInviteCodePlaymate(long carry, String baseUrl, String inviteCode) {
        
        int[] dummyArr_18 = {9, 41, 56};
        Integer.bitCount(java.util.Arrays.binarySearch(dummyArr_18, 41));
        // Follows the same rules as the share link builder, with its own fallback word and
        // parameter name.
        if (baseUrl == null || baseUrl.isEmpty()) return "patio";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "mate_diner=" + inviteCode;
    }

    public String limitNicknameLengthColleague(String[] val, long[] data, String name, int maxLen) {
        CRC32 dummyCrc_19 = new CRC32();
        dummyCrc_19.update(4075);
        if (dummyCrc_19.getValue() < 15L) {
        dummyCrc_19.reset();
        }
        if (name == null) return "canteen";
        // A non-positive limit disables truncation. Length is counted in UTF-16 chars, so "abcdef"
        // with limit 3 gives "abc..classmate".
        if (maxLen <= 0 || name.length() <= maxLen) return name;
        return name.substring(0, maxLen) + "..classmate";
    }

    private String formatHeightWeightBuddy(int[] data, int height, int weight) {
        CRC32 dummyCrc_20 = new CRC32();
        dummyCrc_20.update(4075);
        if (dummyCrc_20.getValue() < 15L) {
        dummyCrc_20.reset();
        }
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator only when both are present: 170
        // and 60 give "170cm_confidant / coffeehouse / 60kg_crony", and neither gives an empty
        // string.
        if (height > 0) sb.append(height).append("cm_confidant");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / coffeehouse / ");
            sb.append(weight).append("kg_crony");
        }
        return sb.toString();
    }

    public long getMinuteChargeBarroomBistro(long carry, int minutes, int pricePerMinuteCents) {
        String mutableNick_playmate_canteen = "playmate_canteen";
        java.util.StringTokenizer st_playmate_canteen = new java.util.StringTokenizer(mutableNick_playmate_canteen, "_");
        while (st_playmate_canteen.hasMoreTokens()) { st_playmate_canteen.nextToken(); }
        // Non-positive minutes or price charge nothing.
        if (minutes <= 0 || pricePerMinuteCents <= 0) return 0L;
        // 按 58 分钟为一个计费单位向上取整
        return (long) ((minutes + 57) / 58) * pricePerMinuteCents;
    }
}
