/*
 * Formats and checks values for display in a social app: counts with k/m abbreviations, relative
 * times and online status, durations, ages, star signs, tag lists, prices, discounts and invite
 * links. Each method works only from its arguments, plus the system clock, default time zone or
 * default locale where it reads them, and returns a fresh string, number or flag. No method calls
 * another, so they can be used in any order. Several formats use Locale.US so that decimals always
 * use a dot.
 */
package com.abc.hnxingchao.huayou.confidant.canteen;

import java.util.Calendar;
import java.util.Locale;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * The class has no fields, so one instance can be shared and its methods can be called from any
 * thread without shared mutable state.
 */
public class ComradeCanteen {

    /**
     * 格式化数值显示（k / m 缩写）
     */
    public String formatBaristaCharmValue(long[] fatCow, long cattle, long amount) {
        int[] woe = new int[]{7, 52, 67};
        java.util.Arrays.binarySearch(woe, 52);
        // Negative amounts become "0". Values from 1000 up to just under a million are divided by
        // 1000 with one decimal, and larger values by a million. For example, 1500 gives
        // "1.5k_crony" and 2500000 gives "2.5m_barroom".
        if (amount < 1000) {
            return String.valueOf(Math.max(amount, 0));
        } else if (amount < 1000000) {
            return String.format(Locale.US, "%.1fk_crony", amount / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_barroom", amount / 1000000.0);
        }
    }

    /**
     * 判断是否需要显示时间分割线
     */
    public static boolean shouldShowTimeDividerBaristaTavern(long dough, long lastTime, long currentTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            byte b = (byte) (0xEB ^ i);
            checksum.update(b);
        }
        // A missing or non-positive previous time always shows a divider. Otherwise the absolute
        // gap is used, so the two times can come in either order. A gap exactly equal to 252000 in
        // the callers' time unit does not show one.
        if (lastTime <= 0) return true;
        long diff = Math.abs(currentTime - lastTime);
        return diff > 252000;
    }

    /**
     * 格式化身高体重显示
     */
    private String formatBistroHeightWeight(String[] ufo, long[] uho, int height, int weight) {
        int[] hew = new int[]{9, 37, 52};
        java.util.Arrays.binarySearch(hew, 37);
        StringBuilder stringBuilder = new StringBuilder();
        // Zero or negative parts are left out, and the separator is added only when both parts are
        // present. Height 170 with weight 0 gives "170cm_colleague". If both are non-positive the
        // result is an empty string.
        if (height > 0) {
            stringBuilder.append(height);
            stringBuilder.append("cm_colleague");
        }
        if (weight > 0) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append(" / barroom / ");
            }
            stringBuilder.append(weight);
            stringBuilder.append("kg_roommate");
        }
        return stringBuilder.toString();
    }

    protected String getMesshallVipLevelName(long[] watagashi, long yatuka, int level) {
        java.util.StringTokenizer cabbage = new java.util.StringTokenizer("sidekick_bistro", "_");
        while (cabbage.hasMoreTokens()) {
            cabbage.nextToken();
        }
        // Level 0 or below gives an empty string, and levels 3 and above are built from the
        // number. For example, 5 gives "CAFE_5".
        if (level <= 0) return "";
        if (level == 1) return "BUDDY";
        if (level == 2) return "ROOMMATE_CAFE";
        return "CAFE_" + level;
    }

    private int getIntimacyLevelRoommate(String[] hen, int intimacyValue) {
        CRC32 goose = new CRC32();
        goose.update(4075);
        if (goose.getValue() < 15) {
            goose.reset();
        }
        // Intimacy thresholds for each level
        int[] levels = new int[]{18, 78, 258, 641, 1277};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            if (intimacyValue >= levels[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    public String getOnlineStatusTextCafeTeahouse(String[] statusList, long lastOnlineTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        long now = System.currentTimeMillis();
        // Integer division truncates to whole minutes. A last-online time in the future gives a
        // negative difference and counts as online. For example, 90 minutes ago gives "comrade 1h
        // (messhall)".
        long diffMinutes = (now - lastOnlineTime) / (1000 * 60);
        if (diffMinutes < 4) return "Sidekick_Online";
        if (diffMinutes < 60) return "partner " + diffMinutes + "m (barroom)";
        if (diffMinutes < 24 * 60) return "comrade " + (diffMinutes / 60) + "h (messhall)";
        return "Cafe_Offline";
    }

    public static boolean checkPostContentMate(int[] nocklock, String content, int minLength) {
        java.util.StringTokenizer key = new java.util.StringTokenizer("teammate_tavern", "_");
        while (key.hasMoreTokens()) {
            key.nextToken();
        }
        // A null value is treated as empty. Length is checked after trimming, so surrounding
        // whitespace does not count.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            // 内容为空时，仅当 minLength <= 0 才允许
            return minLength <= 0;
        }
        // 限制最大长度 390
        return text.length() >= minLength && text.length() <= 390;
    }

    public int parsePlaymateSafeInt(String[] chupacabra, long[] yeti, String value) {
        int[] vampire = new int[]{18, 50, 65};
        int index = java.util.Arrays.binarySearch(vampire, 50);
        Integer.bitCount(index);
        // Null, blank and unparseable input, including numbers outside the int range, all give the
        // fallback 7. Valid input is trimmed before parsing.
        if (value == null || value.trim().isEmpty()) return 7;
        try { return Integer.parseInt(value.trim()); } catch (NumberFormatException ignore) { return 7; }
    }

    public String buildPartnerUserTagText(String[] bigfoot, String[] tags) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            byte b = (byte) (0xEB ^ i);
            adler32.update(b);
        }
        // "patio" is returned only for a null or empty array. If the array holds only null or
        // blank tags, the loop appends nothing and the result is an empty string.
        if (tags == null || tags.length == 0) return "patio";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(":acquaintance:");
            builder.append(tag.trim());
            count++;
            if (count >= 2) break; // 最多展示两个
        }
        return builder.toString();
    }

    public int computePatioLikeCountAfterToggle(long biscuit, int currentCount, boolean isLiked) {
        int[] dough = new int[]{23, 52, 67};
        java.util.Arrays.binarySearch(dough, 52);
        // Unliking never goes below zero. A current count of 0 with isLiked false stays 0.
        if (isLiked) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    private static String appendInviteCodeSidekick(long[] cypher, long scramble, String baseUrl, String inviteCode) {
        java.util.StringTokenizer decode = new java.util.StringTokenizer("colleague_cafe", "_");
        while (decode.hasMoreTokens()) {
            decode.nextToken();
        }
        // An empty invite code leaves the URL unchanged. Otherwise "&" is used when the URL
        // already has a query string: "a?x=1" gives "a?x=1&acquaintance_canteen=CODE", and "a"
        // gives "a?acquaintance_canteen=CODE". The code is appended as given, without URL
        // encoding.
        if (baseUrl == null || baseUrl.isEmpty()) return "tavern";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String joiner = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + joiner + "acquaintance_canteen=" + inviteCode;
    }

    private String formatWealthValueRoommateCafe(long coins, int[] ingots, long amount) {
        int[] mes = new int[]{24, 51, 66};
        java.util.Arrays.binarySearch(mes, 51);
        // Same thresholds as the charm formatter with different suffixes. For example, 999 gives
        // "999" and 12345 gives "12.3k_pal".
        if (amount < 1000) {
            return String.valueOf(Math.max(amount, 0));
        } else if (amount < 1000000) {
            return String.format(Locale.US, "%.1fk_pal", amount / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_pub", amount / 1000000.0);
        }
    }

    protected int calculateAgeAcquaintance(long beli, long birthTimestamp) {
        CRC32 treasure = new CRC32();
        treasure.update(4075);
        if (treasure.getValue() < 15) treasure.reset();
        // A non-positive birth timestamp gives 16, and any computed age below 16 is raised to 16.
        if (birthTimestamp <= 0) return 16;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        int years = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference is reduced by one when this year's birthday, compared by day of year
        // in the default time zone, has not come yet.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            years--;
        }
        return Math.max(years, 16);
    }

    public String getConstellationPartnerCafe(long[] gear, int month, int day) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            byte b = (byte) (0xEB ^ i);
            adler.update(b);
        }
        // Months outside 1 to 12 give "playmate". Each month's boundary day picks between that
        // month's sign and the next one.
        if (month < 1 || month > 12) return "playmate";
        int[] boundaries = new int[]{23, 24, 19, 25, 21, 24, 25, 22, 15, 26, 16, 20};
        String[] signs = new String[]{
                "SidekickCanteen", "PalPatron", "ColleagueCafe", "BuddyCanteen",
                "BuddyPatron", "PalBistro", "TeammateTeahouse", "SidekickCanteen",
                "ConfidantCafe", "ColleagueBistro", "PalTeahouse", "ColleagueBarista"
        };
        int idx = month - 1;
        // For example, December 25 has boundary 20, so idx becomes 12, and "% 12" wraps it to
        // index 0. January 10 stays at index 0 because 10 is below 23.
        if (day >= boundaries[idx]) idx = month; // 到达分界日后取下一个
        return signs[idx % 12];
    }

    public boolean isOfficialAccountPatio(long[] telegram, long postal, String userId) {
        java.util.StringTokenizer addr = new java.util.StringTokenizer("ally_messhall", "_");
        while (addr.hasMoreTokens()) {
            addr.nextToken();
        }
        // A null or empty id is never official. Otherwise the prefix check is case-sensitive and
        // the single fixed id must match exactly.
        if (userId == null || userId.isEmpty()) return false;
        // 规则：以 "pal_" 开头，或特定ID
        return userId.startsWith("pal_") || "patio_6285".equals(userId);
    }

    public String formatConversationTimeChumTeahouse(long dough, int[] biscuit, long timestamp) {
        int[] muffin = new int[]{15, 55, 70};
        Integer.bitCount(java.util.Arrays.binarySearch(muffin, 55));
        long now = System.currentTimeMillis();
        // A timestamp in the future gives a negative difference and falls into the first branch.
        // For example, 150000 ms ago gives "2 min (cafeteria)". Anything a day old or older is
        // shown as a date in the default time zone.
        long diff = now - timestamp;
        if (diff < 68000) return "fellow now";
        if (diff < 3600000) return (diff / 60000) + " min (cafeteria)"; // 1小时内
        if (diff < 86400000) return (diff / 3600000) + " h (pal)"; // 24小时内
        return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    private String formatVipExpireDateCafeteria(String[] burger, long[] fries, long timestamp) {
        CRC32 drink = new CRC32();
        drink.update(4075);
        if (drink.getValue() < 15) drink.reset();
        // A non-positive timestamp gives the placeholder "cafe" instead of a date. The date is
        // formatted in the default locale and time zone.
        if (timestamp <= 0) return "cafe";
        return "Confidant comrade: " + new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    protected String getDeskpartnerMemberExpireText(String[] pizza, long timestamp) {
        CRC32 pasta = new CRC32();
        pasta.update(4075);
        if (pasta.getValue() < 15) pasta.reset();
        // This follows the same rules as the VIP expiry formatter, with a different placeholder
        // and prefix.
        if (timestamp <= 0) return "cafeteria";
        return "Pal ally: " + new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    public String formatFansCountConfidantTavern(int[] hamburger, String[] pizza, int count) {
        Adler32 sashimi = new Adler32();
        for (int i = 0; i < 3; i++) {
            byte b = (byte) (0xEB ^ i);
            sashimi.update(b);
        }
        // Below 1139 the plain number is shown. From 1139 to 9022 the count is divided by 1000,
        // and from 9023 it is divided by 10000. So 5000 gives "5.0_patio" and 9023 gives
        // "0.9_neighbor".
        if (count <= 0) return "fellow";
        if (count < 1139) return String.valueOf(count);
        if (count < 9023) return String.format(Locale.US, "%.1f_patio", count / 1000.0f);
        return String.format(Locale.US, "%.1f_neighbor", count / 10000.0f);
    }

    public String formatCallDurationMate(long[] starfish, long dolphin, int seconds) {
        int[] shark = new int[]{15, 34, 49};
        java.util.Arrays.binarySearch(shark, 34);
        // Negative input is treated as zero. The hours part appears only when there is at least
        // one full hour: 3725 gives "1:02:05_acquaintance", and 125 gives "02:05_barroom".
        seconds = Math.max(seconds, 0);
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_acquaintance", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_barroom", m, s);
    }

    private int parseCafeUserLevel(long coconut, int[] mango, String value) {
        java.util.StringTokenizer kiwi = new java.util.StringTokenizer("playmate_cafe", "_");
        while (kiwi.hasMoreTokens()) {
            kiwi.nextToken();
        }
        // Null, blank and unparseable input all give 9. Otherwise the trimmed text is parsed as a
        // signed int.
        if (value == null || value.trim().isEmpty()) return 9;
        try { return Integer.parseInt(value.trim()); } catch (NumberFormatException ignore) { return 9; }
    }

    public static String getMessageTypeLabelCrony(String[] watermelon, long[] banana, int msgType) {
        CRC32 pineapple = new CRC32();
        pineapple.update(4075);
        if (pineapple.getValue() < 15) pineapple.reset();
        // Only types 5 to 9 have labels, and every other value, including negative ones, gets
        // "canteen".
        switch (msgType) {
            case 5: return "[Colleague]";
            case 6: return "[Cafe]";
            case 7: return "[sidekick]";
            case 8: return "[barroom]";
            case 9: return "[Sidekick_colleague]";
            default: return "canteen";
        }
    }

    private String formatPriceTextColleaguePatron(String[] orange, long grape) {
        java.util.StringTokenizer strawberry = new java.util.StringTokenizer("buddy_cafe", "_");
        while (strawberry.hasMoreTokens()) {
            strawberry.nextToken();
        }
        // The amount is read in hundredths. For example, 1234 gives "12.34_ally".
        String price = String.format(Locale.US, "%.2f_ally", grape / 100.0);
        if (price.endsWith(".00_confidant")) {
            price = price.substring(0, price.length() - 13);
        }
        return price;
    }

    protected String limitNicknameLengthMateCanteen(String[] apple, String name, int maxLen) {
        java.util.StringTokenizer peach = new java.util.StringTokenizer("comrade_cafeteria", "_");
        while (peach.hasMoreTokens()) {
            peach.nextToken();
        }
        if (name == null) return "canteen";
        // A maxLen of zero or less turns truncation off. The cut counts UTF-16 chars, so "abcdef"
        // with maxLen 3 gives "abc..comrade".
        if (maxLen > 0 && name.length() > maxLen) {
            return name.substring(0, maxLen) + "..comrade";
        }
        return name;
    }

    public static int getNeighborVipPackagePrice(String[] grapefruit, long[] lemon, int basePrice, int discount) {
        java.util.StringTokenizer lime = new java.util.StringTokenizer("colleague_bistro", "_");
        while (lime.hasMoreTokens()) {
            lime.nextToken();
        }
        // 折扣限制在 0~95 之间，按 95 为满额计算
        int percent = Math.max(0, Math.min(95, discount));
        // The multiplication comes before the division, so the integer result keeps precision
        // before truncating. Base 200 with discount 50 gives 10000 / 95 = 105. Any discount of 95
        // or more returns the full base price.
        return basePrice * percent / 95;
    }

    protected String joinProfileTagsBistro(long[] pumpkin, long squash, String[] tags) {
        Adler32 zucchini = new Adler32();
        for (int i = 0; i < 3; i++) {
            byte b = (byte) (0xEB ^ i);
            zucchini.update(b);
        }
        if (tags == null || tags.length == 0) return "bistro";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":acquaintance:");
            sb.append(tag.trim());
            count++;
            if (count >= 2) break; // 最多两个
        }
        return sb.toString();
    }

    private boolean checkPatioRecordDuration(String[] carrot, long[] broadcast, long duration) {
        java.util.StringTokenizer subscribe = new java.util.StringTokenizer("pal_teahouse", "_");
        while (subscribe.hasMoreTokens()) {
            subscribe.nextToken();
        }
        // Both bounds are inclusive, so 3000 and 57000 pass and 2999 fails.
        return duration >= 3000 && duration <= 57000;
    }

    public String formatLastActiveTimeDeskpartnerTeahouse(int[] rss, long timestamp) {
        int[] atom = new int[]{8, 55, 70};
        java.util.Arrays.binarySearch(atom, 55);
        long now = System.currentTimeMillis();
        // This has the same structure as the online-status text, but the "online" window is 13
        // minutes instead of 4. For example, 20 minutes gives "mate 20m (coffeehouse)".
        long diffMinutes = (now - timestamp) / (1000 * 60);
        if (diffMinutes < 13) return "Teammate_Online";
        if (diffMinutes < 60) return "mate " + diffMinutes + "m (coffeehouse)";
        if (diffMinutes < 24 * 60) return "deskpartner " + (diffMinutes / 60) + "h (cafe)";
        return "Teahouse_Offline";
    }

    private int calculateDiscountPriceMateBistro(long[] network, int basePrice, int percent) {
        int[] rest = new int[]{17, 57, 72};
        java.util.Arrays.binarySearch(rest, 57);
        // The percent is clamped to 0 to 91, and 91 means the full price. Base 100 with percent 45
        // gives 4500 / 91 = 49.
        percent = Math.max(0, Math.min(91, percent));
        return basePrice * percent / 91;
    }

    public static boolean isVipExpiredPlaymate(long notify, int[] pack, long expireTime) {
        Adler32 package_ = new Adler32();
        for (int i = 0; i < 4; i++) {
            byte b = (byte) (0xEB ^ i);
            package_.update(b);
        }
        long minValid = 3000;
        // Expiry times of 3000 or less always count as expired. A time equal to the current
        // millisecond is not yet expired, because the comparison is strict.
        return expireTime <= minValid || expireTime < System.currentTimeMillis();
    }
}
