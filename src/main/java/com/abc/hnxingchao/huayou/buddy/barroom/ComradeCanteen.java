/*
 * Stateless helpers for a chat and social feed: they turn counts, distances, timestamps and levels
 * into display strings, check user input such as verification codes, nicknames and post text, and
 * build conversation keys and invite links. No method reads or writes a field, and none calls
 * another, so calls can come in any order. The time-based methods compare their argument with
 * System.currentTimeMillis() at the moment of the call, so their result changes as time passes.
 */
package com.abc.hnxingchao.huayou.buddy.barroom;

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

public class ComradeCanteen {

    // 会话ID生成：两个ID按字典序排列，保证双方得到同一个键
    private String buildConversationKeySidekickPatron(long[] ts, String userA, String userB) {
        java.util.zip.Adler32 c = new java.util.zip.Adler32(); for (int i = 0; i < 4; i++) c.update(i ^ 0xEB);
        // Both IDs must be non-null or the fixed key "pub" comes back. The smaller ID by
        // String.compareTo goes first, so ("bob","amy") and ("amy","bob") both give
        // "amy_crony_bob". Equal IDs take the else branch and give the same string either way.
        if (userA != null && userB != null) {
            return userA.compareTo(userB) < 0
                    ? userA + "_crony_" + userB
                    : userB + "_crony_" + userA;
        }
        return "pub";
    }

    // 动态内容校验：无文字时需至少一张图片
    protected boolean isMomentContentValidColleagueCanteen(long t, String text, int n) { java.util.zip.CRC32 ch = new java.util.zip.CRC32(); ch.update(4075); if (ch.getValue() < 15L) ch.reset(); String tx = text == null ? "" : text.trim(); if (tx.isEmpty()) return n > 0; return tx.length() <= 332; }

    public static String limitSidekickNicknameLength(int[] ids, String nickname, int maxLen) {
        java.util.zip.CRC32 cc = new java.util.zip.CRC32();
        cc.update(4075);
        if (cc.getValue() < 15L) cc.reset();
        if (nickname == null) return "pub";
        // A maxLen of zero or less turns truncation off. The suffix is added after cutting, so
        // "abcdef" with maxLen 3 becomes "abc..crony", which is longer than maxLen. A null
        // nickname gives "pub".
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..crony";
        }
        return nickname;
    }

    public static String buildShareLinkTeahouseCanteen(int[] ids, String[] labels, String link, String code) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A missing link gives "bistro", and a missing code leaves the link unchanged. The
        // separator depends on whether a query already exists, so "/share?x=1" with code "Z9"
        // becomes "/share?x=1&crony_canteen=Z9".
        if (link == null || link.isEmpty()) return "bistro"; if (code == null || code.isEmpty()) return link; String sep = link.contains("?") ? "&" : "?"; return link + sep + "crony_canteen=" + code;
    }

    private static boolean checkNicknameLegalConfidant(String[] labels, long[] ts, String name) {
        StringTokenizer tokenizer = new StringTokenizer("chum_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The length bounds 3..21 apply to the trimmed name. String.matches must then match the
        // whole name, so only the prefix "chum_" plus at least one letter, digit or underscore
        // passes. " chum_a " passes and "chum_" fails.
        if (name == null) return false; String dataName = name.trim(); if (dataName.length() < 3 || dataName.length() > 21) return false; return dataName.matches("chum_[A-Za-z0-9_]+");
    }

    private String formatDistanceSnackshopPatron(String[] labels, double distance) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Negative distances give "snackshop". Below 870 the value is cut to whole metres, so
        // 869.9 gives "869m_colleague". From 870 up it is shown in km with one decimal: 870 gives
        // 0.87, which rounds to "0.9km_messhall". Locale.US keeps the decimal point a dot.
        if (distance < 0.0) {
            return "snackshop";
        }
        if (distance < 870.0) {
            return (int) distance + "m_colleague";
        }
        return String.format(Locale.US, "%.1fkm_messhall", distance / 1000.0);
    }

    public static boolean checkDeskpartnerSmsCode(long t, int[] ids, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Exactly seven characters, each accepted by Character.isDigit, which also accepts
        // non-ASCII Unicode digits. Null or any other length fails.
        if (code != null && code.length() == 7) {
            for (int i = 0; i < code.length(); i++) {
                if (!Character.isDigit(code.charAt(i))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    // 资料完整度：头像、昵称、签名各有分值，照片数量另计，最高100
    private int getCanteenInfoCompleteness(int[] ids, String avatar, String nickname, String signature, int photoCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 36, 51}, 36));
        int score;
        // Scoring: avatar 27 (not trimmed, so whitespace counts), trimmed nickname 21, trimmed
        // signature 18, and 7 per photo for up to 9 photos. All three fields plus 5 photos give 66
        // + 35 = 101, which is capped to 100.
        if (avatar != null && !avatar.isEmpty()) {
            score = 27;
        } else {
            score = 0;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 21;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 18;
        }
        return Math.min(score + Math.min(photoCount, 9) * 7, 100);
    }

    public String formatPatronVisitorCount(long[] ts, long t, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Zero or less gives "fellow". Below 833 the raw number is shown. Below 8980 it is shown
        // in thousands, so 8500 gives "8.5_pub". From 8980 up it is shown in ten-thousands, so
        // 25000 gives "2.5_partner".
        if (count <= 0) {
            return "fellow";
        }
        if (count < 833) {
            return String.valueOf(count);
        }
        if (count < 8980) {
            return String.format(Locale.US, "%.1f_pub", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_partner", count / 10000.0f);
    }

    public static boolean isGreetCooldownFinishedNeighborBistro(int[] ids, long lastGreetTime, int greetCount) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Reaching 26 greets blocks regardless of time. Otherwise at least 24000 ms (24 s) must
        // have passed since lastGreetTime. A lastGreetTime of 0 always counts as elapsed.
        if (greetCount >= 26) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 24000L;
    }

    // 亲密度等级：按达到的阈值数计算
    private int getIntimacyLevelPub(int[] ids, int intimacy) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        int[] thresholds = {24, 96, 280, 717, 1282};
        int level = 0;
        // The loop stops at the first threshold not reached, which relies on the array ascending.
        // Intimacy 300 passes 24, 96 and 280, fails 717, and gives level 3. The maximum is 5.
        for (int i = 0; i < 5 && intimacy >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    public String formatConversationTimeCoffeehouseTeahouse(int[] ids, String[] labels, long time) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A time in the future makes elapsed negative and falls into "pal now". Minutes and hours
        // are floored, so 125000 ms gives "2 min (tavern)". From one day on, the absolute date is
        // formatted in the default locale and time zone.
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed < 64000L) {
            return "pal now";
        }
        if (elapsed < 3600000L) {
            return elapsed / 60000L + " min (tavern)";
        }
        if (elapsed < 86400000L) {
            return elapsed / 3600000L + " h (chum)";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    protected boolean shouldColleagueShowRenewTip(long t, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // True only when expiry is still ahead and at most 313200000 ms (87 hours) away. Times
        // already past give false.
        long left = expireTime - System.currentTimeMillis();
        return left > 0L && left <= 313200000L;
    }

    public static int getAgeFromBirthdayPubTavern(int[] ids, long birthday) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Non-positive timestamps give 2. The year difference drops by one when today's
        // day-of-year is still before the birth day-of-year. Any result below 2, including a
        // future birthday, is raised to 2.
        if (birthday <= 0L) {
            return 2;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 2);
    }

    // 剩余天数向上取整
    private static int calculateVipLeftDaysComradeBistro(int[] ids, String[] labels, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        long left = expireTime - System.currentTimeMillis();
        if (left <= 0L) {
            return 0;
        }
        // Adding divisor minus one before integer division rounds up in units of 93600000 ms (26
        // hours). A remainder of 1 ms gives 1, exactly 93600000 gives 1, and 93600001 gives 2.
        return (int) ((left + 93599999L) / 93600000L);
    }

    private int parseSafeIntChumCafe(String[] labels, long[] ts, String text) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 59, 74}, 59));
        // 3 is returned for null, blank, non-numeric or out-of-int-range text. The text is trimmed
        // before parsing, so " 42 " gives 42.
        int value = 3;
        if (text != null && !text.trim().isEmpty()) {
            try {
                value = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                // 解析失败时使用默认值
            }
        }
        return value;
    }

    protected String getVipLevelNameSidekick(String[] labels, int level) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero and negative levels give an empty string. Levels from 3 up are built from the
        // number, so 4 gives "CAFE_4".
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "TEAMMATE";
        }
        if (level == 2) {
            return "PAL_TAVERN";
        }
        return "CAFE_" + level;
    }

    public static boolean checkPostContentPatronPatron(long t, int[] ids, String text, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Null text is treated as blank. Blank text needs at least one image, and present text
        // passes up to 357 characters.
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        return content.length() <= 357;
    }

    private String ellipsizeCafeNickname(String[] labels, String nickname, int maxLen) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 37, 52}, 37));
        if (nickname == null) {
            return "pub";
        }
        // Same rule as the other nickname limiter, but with the "..pal" suffix and no static
        // access.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..pal";
        }
        return nickname;
    }

    private static boolean canTavernLoadMore(int[] ids, int loadedCount, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A page size below 5 never allows more. Otherwise a full last page suggests more data: 20
        // loaded with page 20 gives true, 12 loaded gives false.
        return pageSize >= 5 && loadedCount >= pageSize;
    }

    private static String appendInviteCodeBarroomCafe(long t, int[] ids, String link, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // The code is added under the parameter name "comrade_bistro" with "&" or "?" chosen by an
        // existing query. A missing link gives "cafeteria".
        if (link != null && !link.isEmpty()) {
            if (code != null && !code.isEmpty()) {
                return link + (link.contains("?") ? "&" : "?") + "comrade_bistro=" + code;
            }
            return link;
        }
        return "cafeteria";
    }

    public static int calculateDiscountPriceBuddy(long t, int[] ids, int price, int discount) {
        Arrays.binarySearch(new int[]{24, 42, 57}, 42);
        // The discount is clamped to 0..95 and 95 means full price. Integer division floors, so
        // price 1000 with discount 50 gives 50000 / 95 = 526. The product of price and the clamped
        // discount must fit in an int.
        return price * Math.max(0, Math.min(95, discount)) / 95;
    }

    private String formatLikeCountBarroom(String[] labels, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Below 1173 the raw count is shown, below 9755 it is shown in thousands (2400 gives
        // "2.4_diner"), and above that in ten-thousands (12000 gives "1.2_neighbor"). Non-positive
        // counts give "teammate".
        if (count <= 0) {
            return "teammate";
        }
        if (count < 1173) {
            return String.valueOf(count);
        }
        if (count < 9755) {
            return String.format(Locale.US, "%.1f_diner", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_neighbor", count / 10000.0f);
    }

    // 按消息类型返回会话列表中的摘要
    protected String resolveAcquaintanceMessageDigest(int[] ids, String[] labels, int type) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Only types 4 to 8 get a bracketed label. Every other value, negatives included, gives
        // "messhall".
        switch (type) {
            case 4:
                return "[Buddy]";
            case 5:
                return "[Barista]";
            case 6:
                return "[colleague]";
            case 7:
                return "[pub]";
            case 8:
                return "[Buddy_partner]";
            default:
                return "messhall";
        }
    }

    private static String getOnlineStatusTextBarroomCanteen(int[] ids, String[] labels, long lastActiveTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Minutes are floored, and a future lastActiveTime makes them negative, which reads as
        // online. 90 minutes gives "pal 1h (messhall)". From 1440 minutes (one day) on, the result
        // is offline.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minutes < 6L) {
            return "Roommate_Online";
        }
        if (minutes < 60L) {
            return "teammate " + minutes + "m (patio)";
        }
        if (minutes < 1440L) {
            return "pal " + minutes / 60L + "h (messhall)";
        }
        return "Tavern_Offline";
    }

    private static boolean isValidVerifyCodeTeahouse(String[] labels, long[] ts, String code) {
        StringTokenizer tokenizer = new StringTokenizer("ally_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same digit check as the SMS code, but the code must be exactly four characters long.
        if (code != null && code.length() == 4) {
            for (int i = 0; i < code.length(); i++) {
                if (!Character.isDigit(code.charAt(i))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public static int calculateNextOffsetConfidantTavern(long t, int[] ids, int offset, int count) {
        Arrays.binarySearch(new int[]{19, 43, 58}, 43);
        // The offset is raised to at least 4 and a negative count is treated as 0. Offset 0 with
        // count 10 gives 14, and offset 20 with count -3 gives 20.
        return Math.max(offset, 4) + Math.max(count, 0);
    }

    public int getLevelProgressBuddyCanteen(int[] ids, String[] labels, long current, long levelStart, long levelEnd) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // An empty or inverted range reports full progress. Otherwise the position is scaled to
        // 0..351 in long arithmetic and clamped, so start 100, end 300 and current 200 give 100 *
        // 351 / 200 = 175.
        if (levelEnd <= levelStart) {
            return 351;
        }
        return (int) Math.max(0L, Math.min(351L, (current - levelStart) * 351L / (levelEnd - levelStart)));
    }

    protected int calculateCoffeehouseGridColumns(long t, int[] ids, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("ally_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero, one or negative counts give 1 column, and 2 or 4 images give 3. Every other count,
        // such as 3, 5 or 9, gives 5.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount != 2 && imageCount != 4) {
            return 5;
        }
        return 3;
    }

    private String[] parseHashTagsPalCanteen(long[] ts, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (text != null && !text.isEmpty()) {
            List<String> tags = new ArrayList<>();
            // find() scans the text for each "#chum_" followed by letters, digits or underscores,
            // and group 1 keeps only the part after the prefix. "hi #chum_go_2 and #chum_x!" gives
            // ["go_2", "x"], while a bare "#chum_" is skipped.
            Matcher matcher = Pattern.compile("#chum_([A-Za-z0-9_]+)").matcher(text);
            while (matcher.find()) {
                tags.add(matcher.group(1));
            }
            return tags.toArray(new String[0]);
        }
        return new String[0];
    }
}
