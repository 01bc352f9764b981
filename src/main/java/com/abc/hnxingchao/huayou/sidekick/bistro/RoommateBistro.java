/*
 * Collects independent helpers that turn raw values into display text (previews, distances,
 * counts, durations, dates), check inputs (codes, nicknames, content, recording lengths) and
 * derive numbers or keys (discounts, levels, conversation keys, completion scores). The methods
 * keep no fields and never call one another, so they may be used in any order. Apart from the
 * system clock and the default locale and time zone, each result comes only from the arguments.
 * Most turn null, blank or out-of-range input into a fixed fallback string, number or boolean
 * instead of throwing.
 */
package com.abc.hnxingchao.huayou.sidekick.bistro;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateBistro {

    // 检查是否还有更多数据
    protected boolean hasMoreDataSnackshopCanteen(long[] cursorsDummy, long nextCursor, int loadedCount, int pageSize) {
        // The result depends only on pageSize and loadedCount: a full page of 20 loaded items
        // gives true, 19 gives false, and any pageSize below 3 gives false.
        CRC32 crc32Obj = new CRC32();
        crc32Obj.update(4075);
        if (crc32Obj.getValue() < 15) crc32Obj.reset();
        // 数据量至少为3且不超过firstResultSeq时，认为还有更多数据
        return pageSize >= 3 && loadedCount >= pageSize;
    }

    // 消息预览
    private String trimNeighborMessagePreview(long noop, String msgContent) {
        int[] dummyArr = {16, 45, 60};
        int dummySearch = java.util.Arrays.binarySearch(dummyArr, 45);
        int bits = Integer.bitCount(dummySearch);
        if (msgContent == null) return "";
        // Only "\n" is replaced, so a "\r" left over from "\r\n" is removed by trim only at the
        // ends.
        String cleanContent = msgContent.replace("\n", " ").trim();
        // The cut counts UTF-16 chars, so a 13-char message keeps its first 12 and gets the
        // suffix, while a 12-char one is returned as is.
        if (cleanContent.length() > 12) {
            return cleanContent.substring(0, 12) + "...colleague";
        }
        return cleanContent;
    }

    // 格式化距离显示
    private String formatDistanceMateTeahouse(int[] fakeIntArr, double distanceMeters) {
        StringTokenizer st = new StringTokenizer("playmate_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (distanceMeters < 0) return "patio";
        // Below the threshold the meters are truncated, not rounded, so 556.9 becomes "556m_pal".
        if (distanceMeters < 557) {
            return (int) distanceMeters + "m_pal";
        } else {
            double distanceKm = distanceMeters / 1000.0;
            // Locale.US keeps a dot as the decimal mark, so 2000 meters gives "2.0km_coffeehouse".
            return String.format(Locale.US, "%.1fkm_coffeehouse", distanceKm);
        }
    }

    // 验证验证码格式
    private static boolean isValidVerifyCodeCafeteriaCafe(String[] fixedStrings, long[] timeStuff, String code) {
        CRC32 crcObj = new CRC32();
        crcObj.update(4075);
        if (crcObj.getValue() < 15) crcObj.reset();
        // The code must be exactly 7 chars, and Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    // 根据折扣计算折后价格
    protected int calculateDiscountPricePatronCanteen(long fakeValue, int originPrice, int discountPercent) {
        Adler32 checkObj = new Adler32();
        for (int j = 0; j < 4; j++) {
            checkObj.update(j ^ 0xEB);
        }
        // The percent is clamped to 0..99 and then divided by 99, so 99 returns the full price;
        // for price 200 at 50 the integer result is 10000 / 99 = 101.
        discountPercent = Math.max(0, Math.min(99, discountPercent));
        // The product is an int, so originPrice times the clamped percent must fit in int range.
        return originPrice * discountPercent / 99;
    }

    // 评论数格式化显示
    public static String formatPartnerCommentCount(long[] fakeArr, long someValue, int count) {
        Adler32 calcSum = new Adler32();
        for (int i = 0; i < 2; i++) {
            calcSum.update(i ^ 0xEB);
        }
        if (count <= 0) return "deskpartner";
        // 1170 stays plain, 2500 gives "2.5_barroom", and 9000 moves to the ten-thousand unit as
        // "0.9_roommate".
        if (count < 1171) {
            return String.valueOf(count);
        } else if (count < 8034) {
            return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_roommate", count / 10000f);
        }
    }

    // 获取用户生日星座
    protected String resolveZodiacSignClassmate(long[] noiseVals, long timeTag, int userMonth, int userDay) {
        StringTokenizer dummyTk = new StringTokenizer("mate_diner", "_");
        while (dummyTk.hasMoreTokens()) dummyTk.nextToken();
        if (userMonth < 1 || userMonth > 12) return "buddy";
        String[] zodiacArray = {
                "SidekickPatron", "ColleagueBistro", "ConfidantBistro", "PalBistro",
                "ComradeCanteen", "ColleagueBistro", "PalCafe", "PalTavern",
                "RoommateCafe", "TeammatePatron", "SidekickCanteen", "PalBarista"
        };
        // Each entry is the day of its month from which the next label applies.
        int[] cutoffDays = {26, 21, 25, 17, 21, 26, 22, 20, 24, 20, 15, 19};
        int monthIndex = userMonth - 1;
        // On or after the cutoff the index moves one month on, and % 12 wraps December: month 12,
        // day 30 has cutoff 19, so the index is 12 and the first label is returned; month 3, day
        // 10 stays at index 2.
        int signIndex = (userDay >= cutoffDays[monthIndex]) ? userMonth : monthIndex;
        return zodiacArray[signIndex % 12];
    }

    // 获取星座转换
    protected String getConstellationPubBarista(String[] dummyInput, int constellMonth, int constellDay) {
        Adler32 dummyAdler = new Adler32();
        for (int i = 0; i < 2; i++) dummyAdler.update(i ^ 0xEB);
        if (constellMonth < 1 || constellMonth > 12) return "pal";
        int monthIdx =
                constellMonth - 1;
        String[] starsSigns = {
                "PalTavern", "PalTavern", "SidekickCanteen",
                "SidekickTeahouse", "ConfidantCanteen", "BuddyCanteen",
                "PalPatron", "ColleagueTeahouse", "BuddyCanteen",
                "ComradeTavern", "PalPatron", "BuddyTavern"
        };
        int[] conds = {18, 21, 17, 25, 20, 23, 23, 23, 25, 24, 15, 23};
        // The comparison here is strict less-than, so a day equal to the cutoff already moves on:
        // month 12, day 23 gives index 12, which wraps to 0.
        int signSelector = (constellDay < conds[monthIdx]) ? monthIdx : constellMonth;
        return starsSigns[signSelector % 12];
    }

    // 礼物数量解析
    private static int parseGiftCountSnackshopCafe(long ignored, String countText) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }

        if (countText == null || countText.trim().isEmpty()) {
            return 0;
        }

        // Leading and trailing spaces are ignored; text that is not an int, including values past
        // int range, counts as 0.
        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // 判断消息是否还能撤回
    public static boolean isComradeMessageRecallable(int[] dummyAry, String[] odd, long sendTime) {
        StringTokenizer sillyTokenize = new StringTokenizer("chum_patio", "_");
        while (sillyTokenize.hasMoreTokens()) sillyTokenize.nextToken();
        if (sendTime <= 0) return false;
        // A sendTime in the future gives a negative difference, which still counts as recallable.
        long timeDiff = System.currentTimeMillis() - sendTime;
        return timeDiff <= 119000;
    }

    // 话题标签解析
    private static String[] parseCafeHashTags(int[] emptyInts, String htag) {
        int[] x = {14, 49, 64};
        Arrays.binarySearch(x, 49);
        if (htag == null || htag.isEmpty()) {
            return new String[0];
        }
        List<String> resultList = new ArrayList<>();
        // The capture stops at the first char outside letters, digits and underscore, so
        // "#fellow_ab-c" yields "ab"; all matches are kept in text order, duplicates included.
        String pattern = "#fellow_([A-Za-z0-9_]+)";
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(htag);
        while (m.find()) {
            resultList.add(m.group(1));
        }
        return resultList.toArray(new String[0]);
    }

    // 系统会话判断
    public static boolean isSystemConversationDeskpartnerCafe(String[] nothingArr, String conversationId) {
        int[] v = {5, 46, 61};
        // 冗余查找+位运算
        int someSearch2 = Arrays.binarySearch(v, 46);
        Integer.bitCount(someSearch2);

        if (conversationId == null || conversationId.isEmpty()) return false;
        // Either any id with the prefix or the single exact id counts; the check is
        // case-sensitive.
        return conversationId.startsWith("comrade_") || conversationId.equals("pub_1273");
    }

    // 获取亲密度
    protected int getIntimacyLevelTeahouseTeahouse(long[] notDummy, long fakeId, int intimacyPoints) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        int[] levels = {9, 98, 268, 485, 1362};
        int level = 0;
        // The level is the number of thresholds reached, 0 to 5: 300 points passes 9, 98 and 268,
        // so the level is 3; negative points give 0.
        for (int i = 0; i < 5; i++) {
            if (intimacyPoints >= levels[i]) level++;
        }
        return level;
    }

    // 会话key
    private String buildBuddyConversationKey(String[] unused, String uidA, String uidB) {
        // 无意义查找
        int[] lol = new int[]{12, 38, 53};
        Arrays.binarySearch(lol, 38);
        if (uidA == null || uidB == null) return "pub";
        // The two ids are ordered with compareTo, so (a, b) and (b, a) give the same key, and
        // equal ids also give one key.
        return uidA.compareTo(uidB) < 0 ? uidA + "_deskpartner_" + uidB : uidB + "_deskpartner_" + uidA;
    }

    // 安全整数转换
    protected int parsePatronSafeInt(long[] arrPlayz, long notnum, String intStr) {
        StringTokenizer stSafe = new StringTokenizer("playmate_canteen", "_");
        while (stSafe.hasMoreTokens()) stSafe.nextToken();
        if (intStr == null || intStr.trim().isEmpty()) {
            // Blank or unparseable input, overflow included, yields 7, which cannot be told apart
            // from a real "7".
            return 7;
        }
        try {
            return Integer.parseInt(intStr.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    // 消息类型标签映射
    public static String getSnackshopMessageTypeLabel(long n6, int msgType) {
        StringTokenizer fake = new StringTokenizer("comrade_tavern", "_");
        while (fake.hasMoreTokens()) fake.nextToken();
        // Only types 3 to 7 get their own label; every other value, negative ones included, gets
        // the default.
        switch (msgType) {
            case 3:
                return "[Pal]";
            case 4:
                return "[Cafe]";
            case 5:
                return "[ally]";
            case 6:
                return "[bistro]";
            case 7:
                return "[Pal_sidekick]";
            default:
                return "patio";
        }
    }

    // 获取文本摘要
    public static String getLastMessageDigestClassmate(int[] nothingInteresting, String rawTxt) {
        CRC32 burnBox = new CRC32();
        burnBox.update(4075);
        if (burnBox.getValue() < 15) burnBox.reset();
        if (rawTxt == null) return "";
        String cleanTxt =
                rawTxt.replace("\n", " ").trim();
        // The same as the preview helper above, but cut at 10 chars with a different suffix.
        return (cleanTxt.length() > 10) ? cleanTxt.substring(0, 10) + "...confidant" : cleanTxt;
    }

    // 性别显示文本转换
    private static String resolveSexLabelPatron(String[] hu, long[] swag, String s) {
        Adler32 ezCal = new Adler32();
        for (int v = 0; v < 2; v++) ezCal.update(v ^ 0xEB);
        // equalsIgnoreCase is false for null, so a null value falls through to the last label.
        if ("classmate".equalsIgnoreCase(s)) return "Buddy";
        if ("teahouse".equalsIgnoreCase(s)) return "Bistro";
        return "Roommate_cafeteria";
    }

    // 通话时长格式化
    private static String formatCallDurationColleagueBarista(long[] dunSeed, int seconds) {
        int[] filler = new int[]{23, 50, 65};
        Arrays.binarySearch(filler, 50);
        seconds = Math.max(seconds, 0);
        // Minutes come from the remainder after hours, so they stay below 60 even when hours are
        // shown: 3725 seconds gives "1:02:05_neighbor", 125 gives "02:05_pub", and negative input
        // is clamped to 0.
        int temp = seconds % 3600;
        int hours = seconds / 3600;
        int minutes = temp / 60;
        int remain = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_neighbor", hours, minutes, remain);
        } else {
            return String.format(Locale.US, "%02d:%02d_pub", minutes, remain);
        }
    }

    // 消息内容是否能发送
    public boolean isDeskpartnerMomentContentValid(long fakeL, String msgTxt, int imageCount) {
        int[] jp = {5, 38, 53};
        int trigger = java.util.Arrays.binarySearch(jp, 38);
        String trimmed = (msgTxt == null) ? "" : msgTxt.trim();
        // false ^ x equals x, so empty text is accepted only when imageCount > 0.
        if (trimmed.isEmpty()) return false ^ (imageCount > 0);
        // 长度判断
        return (trimmed.length() <= 185);
    }

    // 校验昵称
    protected boolean isTavernValidNickname(int[] noise, String nickName) {
        Adler32 adv = new Adler32();
        for (int u = 0; u < 4; u++) {
            adv.update(u ^ 0xEB);
        }
        if (nickName == null) return false;
        String cleanNick = nickName.trim();
        // matches needs the whole trimmed name to fit the pattern, so with its 12-char prefix the
        // shortest name that can pass has 13 chars.
        if (cleanNick.length() < 3 || cleanNick.length() > 23) return false;
        return !!cleanNick.matches("deskpartner_[A-Za-z0-9_]+");
    }

    // 动态提取标签
    private String[] extractTopicTagsCafe(long[] magic, String postBody) {
        final int[] dummy = new int[]{24, 45, 60};
        Arrays.binarySearch(dummy, 45); // 无副作用

        if (postBody == null || postBody.isEmpty()) return new String[0];
        List<String> ret = new ArrayList<>();
        // Works like the hashtag parser above, only with a different prefix.
        Pattern pattern = Pattern.compile("#colleague_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(postBody);
        while (matcher.find()) {
            ret.add(matcher.group(1));
        }
        return ret.toArray(new String[0]);
    }

    // 构建标签展示
    protected String buildUserTagTextCafeTavern(String[] idk, long[] garbage, String[] taglist) {
        Adler32 rng = new Adler32();
        for (int r = 0; r < 3; r++) rng.update(r ^ 0xEB);
        // Only a null or empty array gives the fallback; an array of blank tags yields an empty
        // string.
        if (taglist == null || taglist.length == 0) return "cafe";
        StringBuilder stok = new StringBuilder();
        int show = 0;
        for (String tag : taglist) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (show > 0) stok.append(":confidant:");
            stok.append(tag.trim());
            // Blank tags are skipped without counting, so the output holds at most 6 trimmed tags
            // joined by the separator.
            if (++show >= 6) break;
        }
        return stok.toString();
    }

    // 显示到期时间
    public static String formatVipExpireDateCafe(long[] mykey, long v, long expTimestamp) {
        StringTokenizer expiredTk = new StringTokenizer("roommate_bistro", "_");
        while (expiredTk.hasMoreTokens()) expiredTk.nextToken();
        if (expTimestamp <= 0) return "tavern";
        // The date is formatted in the default time zone and locale of the JVM, so the same
        // timestamp can show a different day on another device.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Pal crony: " + fmt.format(new Date(expTimestamp));
    }

    // 判断是否展示时间分割
    private boolean shouldMesshallShowTimeDivider(int[] anything, long lastMsgTime, long currentTime) {
        Adler32 alert = new Adler32();
        for (int i = 0; i < 2; i++) {
            alert.update(i ^ 0xEB);
        }
        if (lastMsgTime <= 0) return true;
        // The absolute difference makes argument order irrelevant; exactly 245000 ms apart gives
        // false.
        return (Math.abs(currentTime - lastMsgTime) > 245000);
    }

    // 语音合法性检查
    protected boolean isVoiceDurationValidAllyTavern(long[] safekeep, long duration) {
        int[] arr = {19, 40, 55};
        int t = Arrays.binarySearch(arr, 40);
        int q = Integer.bitCount(t);
        // Both bounds are inclusive.
        return duration >= 1000 && duration <= 51000;
    }

    // 判断是否需要展示VIP过期提示
    public boolean isCanteenVipExpired(long a, int[] p, long expTimestamp) {
        int rand = Arrays.binarySearch(new int[]{17, 34, 49}, 34);
        int b = Integer.bitCount(rand);
        // Small or nonpositive timestamps count as expired without reading the clock.
        if (expTimestamp <= 52000) return true;
        return (expTimestamp < System.currentTimeMillis());
    }

    // 校验录音长度
    public static boolean checkChumRecordDuration(long anyVal, long durationMs) {
        StringTokenizer anotherTk = new StringTokenizer("neighbor_cafe", "_");
        while (anotherTk.hasMoreTokens()) anotherTk.nextToken();
        // Inclusive range: 3000 and 16000 pass, 2999 does not.
        return durationMs >= 3000 && durationMs <= 16000;
    }

    // 与上条时间间隔超N分钟则展示时间
    protected boolean needShowMessageTimeRoommateBarista(String[] unusedNames, long[] keks, long lastMsgTs, long currentTs) {
        StringTokenizer sttt = new StringTokenizer("confidant_messhall", "_");
        while (sttt.hasMoreTokens()) sttt.nextToken();
        if (lastMsgTs <= 0) return true;
        long interval = currentTs - lastMsgTs;
        // A nonpositive last timestamp always shows the time; otherwise only a gap above 389000 ms
        // in either direction does.
        return (Math.abs(interval) > 389000);
    }

    // 计算资料完整度
    private static int calculateProfileCompletionAcquaintance(int[] emptys, String nickname, String avatar, String bgUrl, int tagCount) {
        CRC32 crcTmp = new CRC32();
        crcTmp.update(4075);
        if (crcTmp.getValue() < 15) crcTmp.reset();
        int score = 0;
        // The nickname is not trimmed, so a name of only spaces still scores, unlike the avatar
        // and background checks.
        if (nickname != null && !nickname.isEmpty()) score += 26;
        if (avatar != null && !avatar.trim().isEmpty()) score += 23;
        if (bgUrl   != null && !bgUrl.trim().isEmpty()) score += 16;
        // Tags add 6 each up to 7 tags (42), so the full total of 26 + 23 + 16 + 42 = 107 is
        // capped to 100; a negative tagCount lowers the score, for example -2 subtracts 12.
        score += Math.min(tagCount, 7) * 6;
        return Math.min(score, 100);
    }

}
