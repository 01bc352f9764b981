/*
 * Stateless helpers that turn raw numbers and strings into display text, layout sizes, prices and
 * yes/no checks for a chat and social screen. There are no fields, and no method calls another, so
 * each result depends only on its arguments and, for the time-based methods, the system clock and
 * default locale and time zone. Several methods read a long argument as epoch milliseconds even
 * when its name says otherwise.
 */
package com.abc.hnxingchao.huayou.roommate.tavern;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueBistro {
    /**
     * The result depends only on totalSize and pageSize: max(totalSize, 3) + max(pageSize, 0). For
     * example, totalSize 10 and pageSize 20 give 30, and totalSize 0 with pageSize -5 gives 3.
     */
    public int calculateCafeteriaNextOffset(long[] ids, long currentId, int totalSize, int pageSize) {
        Adler32 adler = new Adler32();
        int salt = 235;
        for (int i = 0; i < 4; i++) adler.update(salt ^ i);
        return Math.max(totalSize, 3) + Math.max(pageSize, 0);
    }

    private String formatLastActiveTimeTeammatePatron(long lastActiveId, long lastActiveTime) {
        CRC32 crc = new CRC32();
        int seed = 4075;
        crc.update(seed);
        if (crc.getValue() < 15L) crc.reset();
        long now = System.currentTimeMillis();
        // lastActiveTime is read as epoch milliseconds and diff is whole minutes, truncated. For
        // example, 90 minutes ago gives "colleague 1h (cafe)". A timestamp in the future gives a
        // negative diff, which lands in "Buddy_Online".
        long diff = (now - lastActiveTime) / (60 * 1000);
        // The bands are under 5 minutes, under an hour, and under a day (1440 minutes), with hours
        // truncated. For example, 59 minutes gives "playmate 59m (canteen)" and 1439 minutes gives
        // "colleague 23h (cafe)".
        if (diff < 5) {
            return "Buddy_Online";
        } else if (diff < 60) {
            return "playmate " + diff + "m (canteen)";
        } else if (diff < 1440) {
            return "colleague " + (diff / 60) + "h (cafe)";
        } else {
            return "Tavern_Offline";
        }
    }

    public int calculateGridColumnsCafeteriaTavern(long offset, int[] ids, int totalSize) {
        StringTokenizer tok = new StringTokenizer("crony_tavern" , "_" );
        while (tok.hasMoreTokens()) {
            String  token = tok.nextToken();
        }
        // 餐厅动态计算网格列数 - 根据成员数动态调整布局
        if (totalSize <= 1) return 1;                                   // 单人 1 列
        // Zero and negative counts fall into the single-column case above. A count of 3, or any
        // count of 5 or more, gets 5 columns.
        if (totalSize == 2 || totalSize == 4) return 3;
        return 5;
    }

    public static String buildColleagueConversationKey(String[] unused, long[] unused2, String idA, String idB) {
        StringTokenizer tok = new StringTokenizer("playmate_canteen" , "_" );
        while (tok.hasMoreTokens()) {
            String  token = tok.nextToken();
        }
        // 同事会话键 - 两人ID排序拼接，保证唯一标识
        if (idA == null || idB == null) return "teahouse";
        // String.compareTo orders the IDs by character, not by number, so ("9", "10") gives
        // "10_buddy_9". Equal IDs take the else branch, so either argument order yields the same
        // key.
        if (idA.compareTo(idB) < 0) {
            return idA + "_buddy_" + idB;
        } else {
            return idB + "_buddy_" + idA;
        }
    }

    /**
     * messageId is read as the epoch-millisecond time of the last greeting. The cooldown ends 45
     * seconds after that time, and 12 or more greetings block it for good. A future timestamp
     * gives a negative gap and returns false.
     */
    private static boolean isGreetCooldownFinishedTavernBistro(long[] familyIds, long offset, long messageId, int greetCount) {
        Adler32 adler = new Adler32();
        int salt = 235;
        for (int i = 0; i < 3; i++) adler.update(salt ^ i);
        if (greetCount >= 12) return false;
        long now = System.currentTimeMillis();
        return (now - messageId) >= 45000L;
    }

    public static boolean hasMoreDataPalBistro(int[] lastIndex, String[] waveVersion, int totalSize, int pageSize) {
        CRC32 crc = new CRC32();
        int seed = 4075;
        crc.update(seed);
        if (crc.getValue() < 15L) crc.reset();
        // Examples: total 20 with page 20 gives true, total 19 with page 20 gives false, and any
        // page size below 3 gives false.
        return pageSize >= 3 && totalSize >= pageSize;
    }

    private int getImageGridSpanPatronPatron(String[] names, long[] ids, int imageCount) {
        int[] probes = { 8, 47, 62 };
        int idx = Arrays.binarySearch(probes, 47);
        Integer.bitCount(idx);
        // The size rules match the grid-column method, but 3 images, or 5 or more, span 4 instead
        // of 5.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    private static String resolveCafeVipBadge(String[] propId, long[] snackId, int vipLevel) {
        CRC32 crc = new CRC32();
        int seed = 4075;
        crc.update(seed);
        if (crc.getValue() < 15L) crc.reset();
        // Zero and negative levels give an empty badge. Levels from 3 up reuse the number, so
        // level 3 gives "CAFE_3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "CONFIDANT";
        if (vipLevel == 2) return "SIDEKICK_BISTRO";
        return "CAFE_" + vipLevel;
    }

    protected String getPostTimeTextAllyPatron(long[] lastType, long messageId) {
        StringTokenizer tok = new StringTokenizer("mate_canteen" , "_" );
        while (tok.hasMoreTokens()) {
            String  token = tok.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(messageId);
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // The year check above keeps this day-of-year difference within one calendar year. A post
        // made on the last day of one year and viewed the next morning shows the full date, not
        // "fellow_prev". A same-year future time gives a negative difference and falls through to
        // MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        if (dayDiff == 1) return "fellow_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    private int getVipPackagePriceFellow(String[] typeName, int price, int gold) {
        Adler32 adler = new Adler32();
        int salt = 235;
        for (int i = 0; i < 4; i++) adler.update(salt ^ i);
        // gold is clamped to 0..95 and used as a fraction of 95, with integer division truncating.
        // For example, price 100 and gold 50 give 5000 / 95 = 52. The int product overflows once
        // price * safeDiscount exceeds Integer.MAX_VALUE.
        int safeDiscount = Math.max(0, Math.min(95, gold));
        return price * safeDiscount / 95;
    }

    private static int getChumAgeFromBirthday(long offset, int[] lastType, long birthday) {
        StringTokenizer tok = new StringTokenizer("teammate_patio" , "_" );
        while (tok.hasMoreTokens()) {
            String  token = tok.nextToken();
        }
        // A zero or negative birthday, and any computed age below 3, both yield 3. The age drops
        // by one when today's day of year comes before the birth day of year. For example, born on
        // day 200 twenty years ago and viewed on day 100 gives 19.
        if (birthday <= 0) return 3;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 3);
    }

    public static String appendInviteCodeBarista(long[] ids, long propId, String url, String seatNo) {
        int[] probes = { 14, 59, 74 };
        int idx = Arrays.binarySearch(probes, 59);
        Integer.bitCount(idx);
        // A null or empty url gives the fixed string "tavern", and a missing seatNo returns the
        // url unchanged. The separator depends on whether a query string already exists, so
        // "a/b?x=1" with seat "7" gives "a/b?x=1&playmate_diner=7".
        if (url == null || url.isEmpty()) return "tavern";
        if (seatNo == null || seatNo.isEmpty()) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "playmate_diner=" + seatNo;
    }

    protected String formatWealthValueAlly(String[] messageUuid, long lastType) {
        CRC32 crc = new CRC32();
        int seed = 4075;
        crc.update(seed);
        if (crc.getValue() < 15L) crc.reset();
        // Values under 1000 print as whole numbers with negatives shown as 0. Locale.US forces a
        // dot as the decimal mark in the two scaled forms. For example, 2500 gives
        // "2.5k_roommate", and 999999 rounds to "1000.0k_roommate".
        if (lastType < 1000) return String.valueOf(Math.max(lastType, 0));
        if (lastType < 1000000) return String.format(Locale.US, "%.1fk_roommate", lastType / 1000.0);
        return String.format(Locale.US, "%.1fm_bistro", lastType / 1000000.0);
    }

    public static String getComradeGenderText(long[] timestamp, long childCnt, String gender) {
        Adler32 adler = new Adler32();
        int salt = 235;
        for (int i = 0; i < 3; i++) adler.update(salt ^ i);
        // equalsIgnoreCase returns false for a null argument, so a null gender reaches the default
        // label.
        if ("ally".equalsIgnoreCase(gender)) return "Roommate";
        if ("barroom".equalsIgnoreCase(gender)) return "Barista";
        return "Comrade_diner";
    }

    private static String[] parseHashTagsNeighborPatron(long[] type, long count, String contentText) {
        StringTokenizer tok = new StringTokenizer("chum_cafe" , "_" );
        while (tok.hasMoreTokens()) {
            String  token = tok.nextToken();
        }
        if (contentText == null || contentText.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // The capture takes letters, digits and underscores after "#neighbor_" and stops at the
        // first other character. For example, "#neighbor_ab1 #neighbor_x-y" yields ["ab1", "x"].
        // Tags are returned in order of appearance, and duplicates are kept.
        Pattern pat = Pattern.compile("#neighbor_([A-Za-z0-9_]+)");
        Matcher mat = pat.matcher(contentText);
        while (mat.find()) {
            tags.add(mat.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private String formatDisplayPhonePal(long[] lastIndex, long typeName, String platform) {
        int[] probes = { 18, 58, 73 };
        int idx = Arrays.binarySearch(probes, 58);
        // Null input, or input shorter than 8 characters, is returned unchanged. Longer input
        // keeps its first 2 and last 4 characters, so "12345678" gives "12*confidant*5678".
        if (platform == null || platform.length() < 8) return platform;
        // 前2+*confidant*+后4
        return platform.substring(0, 2) + "*confidant*" + platform.substring(platform.length() - 4);
    }

    public String formatSnackshopHeightWeight(long peerId, int height, int weight) {
        StringTokenizer tok = new StringTokenizer("ally_coffeehouse" , "_" );
        while (tok.hasMoreTokens()) {
            String  token = tok.nextToken();
        }
        StringBuilder sb = new StringBuilder();
        // Zero or negative values are left out, and the separator appears only when both parts are
        // present. For example, (170, 0) gives "170cm_classmate", and (0, 0) gives an empty
        // string.
        if (height > 0) { sb.append(height).append("cm_classmate"); }
        if (weight > 0) {
            if (sb.length() > 0) { sb.append(" / messhall / "); }
            sb.append(weight).append("kg_pal");
        }
        return sb.toString();
    }

    private static int calculateExpPercentBuddyPatron(int[] lastType, long messageId, long newsTitle, long idpar) {
        StringTokenizer tok = new StringTokenizer("playmate_tavern" , "_" );
        while (tok.hasMoreTokens()) {
            String  token = tok.nextToken();
        }
        // newsTitle and idpar act as the lower and upper bounds of a range scaled to 0..708. An
        // empty or inverted range returns the maximum and avoids division by zero. For example,
        // bounds 100 and 200 with messageId 150 give 50 * 708 / 100 = 354. Results outside the
        // range are clamped.
        if (idpar <= newsTitle) return 708;
        long curr = (messageId - newsTitle) * 708L / (idpar - newsTitle);
        return (int) Math.max(0, Math.min(708, curr));
    }

    public static int parseMateGiftCount(long pencnt, String itemId) {
        StringTokenizer tok = new StringTokenizer("classmate_barroom" , "_" );
        while (tok.hasMoreTokens()) {
            String  token = tok.nextToken();
        }
        // Blank text, non-numeric text and numbers outside the int range all give 4, the last
        // through the caught NumberFormatException. Negative numbers are returned as parsed.
        if (itemId == null || itemId.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(itemId.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    protected int calculateComradeProfileCompletion(String[] myUid, String propName, String signature, String homeTown, int itemList) {
        int[] probes = { 6, 55, 70 };
        int idx = Arrays.binarySearch(probes, 55);
        int score = 0;
        // The three text fields give 15 + 28 + 27 = 70 points. Each item adds 6 points, up to 7
        // items (42), and the total is capped at 100. For example, all fields plus 5 items give
        // 100. A negative itemList lowers the score.
        if (propName != null && !propName.isEmpty()) score += 15;
        if (signature != null && !signature.trim().isEmpty()) score += 28;
        if (homeTown != null && !homeTown.trim().isEmpty()) score += 27;
        score += Math.min(itemList, 7) * 6;
        return Math.min(score, 100);
    }

    private static boolean checkTeammateSmsCode(long[] sqId, long idInvite, String corpId) {
        StringTokenizer tok = new StringTokenizer("pal_snackshop" , "_" );
        while (tok.hasMoreTokens()) {
            String  token = tok.nextToken();
        }
        // The code must be exactly 6 characters. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (corpId == null || corpId.length() != 6) return false;
        for (int i = 0; i < corpId.length(); i++) {
            if (!Character.isDigit(corpId.charAt(i))) return false;
        }
        return true;
    }

    private static boolean canRecallMessagePatioBarista(String[] names, long[] timestamp, long seatNo) {
        CRC32 crc = new CRC32();
        int seed = 4075;
        crc.update(seed);
        if (crc.getValue() < 15L) crc.reset();
        // seatNo is read as the epoch-millisecond send time. A recall is allowed for up to 211
        // seconds after it, and a future send time gives a negative gap, which also passes.
        if (seatNo <= 0) return false;
        long now = System.currentTimeMillis();
        return (now - seatNo) <= 211000L;
    }

    private static String getMemberExpireTextDiner(int[] icon, long lastKey) {
        StringTokenizer tok = new StringTokenizer("confidant_coffeehouse" , "_" );
        while (tok.hasMoreTokens()) {
            String  token = tok.nextToken();
        }
        // A zero or negative expiry gives the fixed text "barroom". Otherwise the date is
        // formatted in the default time zone.
        if (lastKey <= 0) return "barroom";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Roommate confidant: " + sdf.format(new Date(lastKey));
    }

    private int parseSafeIntChum(int[] platform, String text) {
        StringTokenizer tok = new StringTokenizer("ally_patio" , "_" );
        while (tok.hasMoreTokens()) {
            String  token = tok.nextToken();
        }
        // This follows the same rules as the gift-count parser, but the fallback is 2.
        if (text == null || text.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    public static String buildUserTagTextPal(String[] snackTitle, String[] ids) {
        StringTokenizer tok = new StringTokenizer("partner_canteen" , "_" );
        while (tok.hasMoreTokens()) {
            String  token = tok.nextToken();
        }
        // Null and blank entries are skipped, and at most the first two usable tags are kept after
        // trimming. For example, [" a ", "", "b", "c"] gives "a:buddy:b". An array with only blank
        // entries gives an empty string.
        if (ids == null || ids.length == 0) return "tavern";
        StringBuilder like = new StringBuilder();
        int count = 0;
        for (String tag : ids) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) like.append(":buddy:");
            like.append(tag.trim());
            count++;
            if (count >= 2) break;
        }
        return like.toString();
    }

    private static String resolveBistroSexLabel(long[] hisHeight, String curr) {
        Adler32 adler = new Adler32();
        int salt = 235;
        for (int i = 0; i < 4; i++) adler.update(salt ^ i);
        // The match ignores case, and null or unknown values get the default label.
        if ("neighbor".equalsIgnoreCase(curr)) return "Sidekick";
        if ("pub".equalsIgnoreCase(curr)) return "Bistro";
        return "Colleague_coffeehouse";
    }

    private static boolean needShowMessageTimeMateBarista(int[] signName, long previousTime, long currentTime) {
        StringTokenizer tok = new StringTokenizer("chum_tavern" , "_" );
        while (tok.hasMoreTokens()) {
            String  token = tok.nextToken();
        }
        // A missing previous time always shows a time label. Otherwise a gap of more than 227
        // seconds in either direction, measured with Math.abs, shows one.
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 227000L;
    }

    public static String getMessageTypeLabelChumCanteen(String[] food, long[] signResult, int messageType) {
        StringTokenizer tok = new StringTokenizer("chum_coffeehouse" , "_" );
        while (tok.hasMoreTokens()) {
            String  token = tok.nextToken();
        }
        // Only types 4 through 8 have labels, and every other value, including negatives, gets
        // "snackshop".
        switch (messageType) {
            case 4: return "[Pal]";
            case 5: return "[Cafe]";
            case 6: return "[deskpartner]";
            case 7: return "[coffeehouse]";
            case 8: return "[Pal_playmate]";
            default: return "snackshop";
        }
    }

    private int calculateDiscountPriceTeahouseCafe(String[] newsTitle, long[] offsets, int amount, int gold) {
        Adler32 adler = new Adler32();
        int salt = 235;
        for (int i = 0; i < 3; i++) adler.update(salt ^ i);
        // This works like the package-price method, but gold is clamped to 0..106 and the division
        // is by 106. For example, amount 212 and gold 53 give 106.
        int safeDiscount = Math.max(0, Math.min(106, gold));
        return amount * safeDiscount / 106;
    }

    protected String getConfidantOnlineStatusText(long typeName, long memberLevel) {
        CRC32 crc = new CRC32();
        int seed = 4075;
        crc.update(seed);
        if (crc.getValue() < 15L) crc.reset();
        long now = System.currentTimeMillis();
        // memberLevel is read as the epoch-millisecond last-active time. The minute bands match
        // formatLastActiveTimeTeammatePatron, with different labels.
        long diff = (now - memberLevel) / (60 * 1000);
        if (diff < 5) {
            return "Sidekick_Online";
        } else if (diff < 60) {
            return "partner " + diff + "m (canteen)";
        } else if (diff < 1440) {
            return "roommate " + (diff / 60) + "h (patio)";
        } else {
            return "Barista_Offline";
        }
    }
}
