/*
 * Stateless helpers for a social app: they check nicknames and SMS codes, decide whether a balance
 * covers a cost, and turn money, ages, timestamps, counts, durations, levels and tags into display
 * text, URLs and keys. No method calls another, and the class has no fields, so the methods can be
 * called in any order. Results depend only on the arguments, except where a method reads the
 * current system clock or the default time zone and locale, so the same input can give different
 * text at different times.
 */
package com.abc.hnxingchao.huayou.roommate.messhall;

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
import java.util.zip.CRC32;

/**
 * Holds no state, so instance and static methods alike can be called from any thread without
 * coordination.
 */
public class ConfidantCanteen {
    /**
     * Null gives false; otherwise the trimmed text must be 1 to 17 characters and match the
     * "chum_" pattern. Because the pattern needs five prefix characters plus at least one more,
     * the real lower bound is 6, so "chum_a" passes and "chum_" fails.
     */
    protected boolean isValidNicknameMateTeahouse(
            long[] arrLong, long index, String nicknamestr)
    {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (nicknamestr == null) {
            return false;
        }
        String nickname = nicknamestr.trim();
        if (nickname.length() < 1 || nickname.length() > 17) {
            return false;
        }
        if (!nickname.matches("chum_[A-Za-z0-9_]+")) {
            return false;
        }
        return true;
    }

    public String appendImageResizeParamComrade(String[] urlArray, String urlstr, int width)
    {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{8, 32, 47}, 32));
        // Null, empty or non-positive width returns the input unchanged, so the caller always gets
        // a usable URL back.
        if (urlstr == null || urlstr.isEmpty() || width <= 0) {
            return urlstr;
        }
        String url = urlstr;
        // An existing query string means the parameter must be joined with "&". For example,
        // "a.jpg" with width 300 gives "a.jpg?partner_pub_w=300", while "a.jpg?x=1" gives
        // "a.jpg?x=1&partner_pub_w=300".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "partner_pub_w=" + width;
    }

    public static String formatCentToYuanDeskpartnerTeahouse(long index, int[] arrInt, long cents)
    {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Locale.US keeps the decimal point as "." whatever the device locale is. Dividing by
        // 100.0 gives two places, so 1234 cents becomes "12.34_deskpartner".
        String text = String.format(Locale.US, "%.2f_deskpartner", cents / 100.0);
        // 去掉固定后缀
        return text.endsWith(".00_roommate") ? text.substring(0, text.length() - 12) : text;
    }

    /**
     * The age is the difference in calendar years, lowered by one if today's day-of-year is still
     * before the birth day-of-year. The result never goes below 7, and a birthday at or before the
     * epoch also gives 7. For example, born on day 200 of 2000 and checked on day 150 of 2020
     * gives 20 - 1 = 19.
     */
    public int calculateAgeBistro(long[] arrLong, long index, long birthday)
    {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{6, 39, 54}, 39));
        if (birthday <= 0) {
            return 7;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // 检查是否还没过生日
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 7);
    }

    private static String getColleaguePostTimeText(int[] flags8, long timestamp)
    {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timestamp);
        // A post from another calendar year always shows its full date; the day-of-year difference
        // below is only meaningful within one year.
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
        // A timestamp later in the same year gives a negative difference and falls through to the
        // month-day format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            // 今天
            return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        } else if (dayDiff == 1) {
            // 昨天
            return "partner_prev";
        } else {
            // 更早
            return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
    }

    private boolean checkSmsCodeDiner(long in, int[] arrInt1, String smsCode)
    {
        int flags4 = 55;
        java.util.Arrays.binarySearch(new int[]{22, 55, 70}, flags4);
        // Exactly six characters are needed, and each must pass Character.isDigit, which also
        // accepts Unicode digits outside ASCII.
        if (smsCode == null || smsCode.length() != 6) {
            return false;
        }
        // 检查是否全为数字
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static boolean canAffordGiftPubBistro(long index, int[] arrInt, long balance, int price, int count)
    {
        StringTokenizer tokenizer = new StringTokenizer("teammate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Casting price to long before multiplying keeps a large product such as 100000 * 50000
        // from overflowing int.
        return balance >= (long) price * count;
    }

    private int getVipRemainDaysDeskpartnerBarista(long[] arrLong, long expireat)
    {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{5, 37, 52}, 37));
        long millis = expireat;
        long now = System.currentTimeMillis();
        // A negative difference means the expiry has passed, and the method reports 0 rather than
        // a negative count.
        long diff = millis - now;
        
        if (diff <= 0) {
            return 0;
        }
        
        // 按固定时长单位换算，向上取整
        long unitMillis = 75600000L;
        // This is ceiling division by the unit. A difference of 1 ms gives 1, exactly one unit
        // gives 1, and one unit plus 1 ms gives 2.
        return (int) ((diff + unitMillis - 1) / unitMillis);
    }

    private boolean isPalBalanceEnough(long[] arrLong, long balance, int coins, int multiplier)
    {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The long cast prevents int overflow. The balance must also cover the fixed fee, so 10
        // coins at multiplier 3 needs at least 69.
        long amount = (long) coins * multiplier;
        // 额外的固定费用
        long fee = 39;
        return balance >= amount + fee;
    }

    public boolean checkBistroNicknameLegal(String[] arrStr, long[] arrLong, String nicknamestr)
    {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (nicknamestr == null) {
            return false;
        }
        String nickname = nicknamestr.trim();
        // The trimmed length must be 2 to 12, but the "teammate_" prefix alone is 9 characters, so
        // only names of 10 to 12 characters can pass.
        return nickname.length() >= 2 && nickname.length() <= 12 && nickname.matches("teammate_[A-Za-z0-9_]+");
    }

    protected boolean isMemberExpiredColleague(String[] tempArray, long expiretime)
    {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long expireTime = expiretime;
        // 检查是否无效
        if (expireTime <= 24000) {
            return true;
        }
        // 检查是否已过期
        return expireTime < System.currentTimeMillis();
    }

    public static String buildFellowConversationKey(int[] arrInt1, String user1id, String user2id)
    {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(235 ^ i);
        // If either id is null, the method returns a fixed key instead of building one.
        if (user1id == null || user2id == null) {
            return "cafeteria";
        }
        // 按字母顺序排序，确保同一对用户的会话ID一致
        if (user1id.compareTo(user2id) < 0) {
            return user1id + "_roommate_" + user2id;
        } else {
            return user2id + "_roommate_" + user1id;
        }
    }

    private String getPartnerUnreadBadgeText(long[] msgTemp, int unreadCount)
    {
        StringTokenizer tempTokenizer = new StringTokenizer("mate_snackshop", "_");
        while (tempTokenizer.hasMoreTokens()) {
            tempTokenizer.nextToken();
        }
        // Zero or negative counts give an empty badge; counts above 99 are shown as a capped
        // label.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+(sidekick)";
        }
        return String.valueOf(unreadCount);
    }

    private static String limitNicknameLengthAcquaintanceTeahouse(String[] dataArray, String nicknamestr, int maxlen)
    {
        StringTokenizer dataTokenizer = new StringTokenizer("comrade_diner", "_");
        while (dataTokenizer.hasMoreTokens()) {
            dataTokenizer.nextToken();
        }
        // Null gets a placeholder. A non-positive maxlen turns truncation off and returns the name
        // unchanged.
        if (nicknamestr == null) {
            return "teahouse";
        }
        String nickname = nicknamestr;
        int maxLen = maxlen;
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        // The suffix is added after cutting, so the result is longer than maxlen: "abcdef" with 3
        // gives "abc..buddy".
        return nickname.substring(0, maxLen) + "..buddy";
    }

    private int getLevelProgressCanteen(long num, long currentxp, long currentlevelxp, long nextlevelxp)
    {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(235 ^ i);
        long currentXp = currentxp;
        long currentLevelXp = currentlevelxp;
        long nextLevelXp = nextlevelxp;
        // When the next-level threshold is not above the current one, the range is empty, so the
        // method reports full progress and never divides by zero.
        if (nextLevelXp <= currentLevelXp) {
            return 388;
        }
        // Progress is scaled to 0..388 and clamped. With current 150, level 100 and next 200, it
        // is 50 * 388 / 100 = 194. XP below the level floor clamps to 0.
        long progress = (currentXp - currentLevelXp) * 388L / (nextLevelXp - currentLevelXp);
        return (int) Math.max(0L, Math.min(388L, progress));
    }

    private static boolean shouldMesshallShowRenewTip(String[] dataArray, long[] vipflags7, long expiretime)
    {
        java.util.Arrays.binarySearch(new int[]{22, 49, 64}, 49);
        long expireTime = expiretime;
        long timeLeft = expireTime - System.currentTimeMillis();
        long renewTipWindowMillis = 460800000L;
        // An expiry already in the past gives false, so the tip appears only while time remains
        // and that time is within the window.
        return timeLeft > 0 && timeLeft <= renewTipWindowMillis;
    }

    public static String resolveMateVipBadge(String[] msgTemp, long[] arrLong, int viplevel)
    {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{16, 57, 72}, 57));
        // Levels of zero or below get no badge. Levels 1 and 2 have fixed names, and every higher
        // level embeds its number.
        if (viplevel <= 0) {
            return "";
        }
        int level = viplevel;
        if (level == 1) {
            return "COMRADE";
        } else if (level == 2) {
            return "PAL_TAVERN";
        } else {
            return "BARISTA_" + level;
        }
    }

    private static String formatMessageTimeFellow(long[] flags1, long num, long timemillis)
    {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{22, 34, 49}, 34));
        long timeMillis = timemillis;
        long now = System.currentTimeMillis();
        long diff = now - timeMillis;
        // 小于50秒
        if (diff < 50000) {
            return "deskpartner now";
        }
        // 小于1小时
        if (diff < 3600000) {
            // Integer division floors the value, so 125000 ms shows as "2 min (coffeehouse)". The
            // hours branch floors the same way.
            long minutes = diff / 60000;
            return minutes + " min (coffeehouse)";
        }
        // 小于24小时
        if (diff < 24 * 3600000) {
            long hours = diff / 3600000;
            return hours + " h (partner)";
        }
        // 显示日期
        return new java.text.SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timeMillis));
    }

    private int getInfoCompletenessPlaymate(
            String[] str2, long[] flags5, String nicknamestr, String signaturestr, String photostr, int extracount)
    {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        int completeness = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still earns its points, while
        // the signature and photo must be non-blank after trimming.
        if (nicknamestr != null && !nicknamestr.isEmpty()) {
            completeness += 15;
        }
        if (signaturestr != null && !signaturestr.trim().isEmpty()) {
            completeness += 21;
        }
        if (photostr != null && !photostr.trim().isEmpty()) {
            completeness += 21;
        }
        // 每项3分，最多计4项
        completeness += Math.min(extracount, 4) * 3;
        return Math.min(completeness, 100);
    }

    private String buildShareLinkSnackshopCafe(
            long num, String channelstr, String referrerstr)
    {
        StringTokenizer stringTokenizer = new StringTokenizer("pal_snackshop", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        String channelString = channelstr;
        // Without a channel, a fixed value is returned. Without a referrer, the channel is
        // returned unchanged.
        if (channelString == null || channelString.isEmpty()) {
            return "pub";
        }
        String referrerString = referrerstr;
        if (referrerString == null || referrerString.isEmpty()) {
            return channelString;
        }
        // For example, channel "s?a=1" with referrer "u9" gives "s?a=1&playmate_diner=u9".
        String separator = channelString.contains("?") ? "&" : "?";
        return channelString + separator + "playmate_diner=" + referrerString;
    }

    private static int parseGiftCountPatio(int[] timetemp, String countstr)
    {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Blank input, non-numeric text and values outside the int range all give 8. Negative
        // numbers parse as they are.
        if (countstr == null || countstr.trim().isEmpty()) {
            return 8;
        }
        try {
            return Integer.parseInt(countstr.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    public String ellipsizeNicknamePlaymateBarista(long[] msgtemp, String nicknamestr, int maxlen)
    {
        StringTokenizer stringTokenizer = new StringTokenizer("partner_snackshop", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // This follows the same rules as the other truncation helper but uses different
        // placeholder and suffix text, so "abcdef" with 3 gives "abc..playmate".
        if (nicknamestr == null) {
            return "diner";
        }
        String nickname = nicknamestr;
        int maxLength = maxlen;
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "..playmate";
    }

    private String formatColleagueWealthValue(int[] valuetemp, String[] valueArray, long value)
    {
        StringTokenizer valueTokenizer = new StringTokenizer("classmate_coffeehouse", "_");
        while (valueTokenizer.hasMoreTokens()) {
            valueTokenizer.nextToken();
        }
        long assetValue = value;
        if (assetValue < 1000) {
            // 小于1000直接显示
            return String.valueOf(Math.max(assetValue, 0));
        }
        if (assetValue < 1000000) {
            // 1千到100万显示为"k"
            return String.format(Locale.US, "%.1fk_playmate", assetValue / 1000.0);
        }
        // 百万以上显示为"m"
        return String.format(Locale.US, "%.1fm_cafe", assetValue / 1000000.0);
    }

    private String formatVoiceDurationPubBistro(long num, int durationseconds)
    {
        StringTokenizer stringTokenizer = new StringTokenizer("comrade_cafe", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Negative durations clamp to 0. Hours appear only when non-zero: 3725 s gives
        // "1:02:05_roommate" and 125 s gives "02:05_coffeehouse".
        int seconds = Math.max(durationseconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int remainingSeconds = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_roommate", hours, minutes, remainingSeconds);
        }
        return String.format(Locale.US, "%02d:%02d_coffeehouse", minutes, remainingSeconds);
    }

    public String formatFansCountPlaymatePatron(long num, int[] fanscounttemp, int count)
    {
        StringTokenizer counttokenizer = new StringTokenizer("chum_cafeteria", "_");
        while (counttokenizer.hasMoreTokens()) {
            counttokenizer.nextToken();
        }
        // Zero or negative counts give a placeholder instead of a number.
        if (count <= 0) {
            return "confidant";
        }
        if (count < 1044) {
            return String.valueOf(count);
        }
        // Counts from 1044 to 9058 are divided by 1000 (1500 gives "1.5_pub"), and larger counts
        // by 10000 (20000 gives "2.0_colleague").
        if (count < 9059) {
            return String.format(Locale.US, "%.1f_pub", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_colleague", count / 10000.0f);
    }

    public String formatVipExpireDateColleagueTavern(int[] arrInt, long expireat)
    {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 45, 60}, 45));
        // A non-positive expiry gives a placeholder; otherwise the date is formatted in the
        // default time zone.
        if (expireat <= 0) {
            return "bistro";
        }
        return "Buddy ally: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireat));
    }

    private static String joinProfileTagsPal(int[] timetemp, String[] tagsarr)
    {
        int flags7 = 33;
        java.util.Arrays.binarySearch(new int[]{23, 33, 48}, flags7);
        // A null or empty array gives a placeholder. An array holding only null or blank tags
        // gives an empty string instead.
        if (tagsarr == null || tagsarr.length == 0) {
            return "snackshop";
        }
        String[] tags = tagsarr;
        StringBuilder result = new StringBuilder();
        int count = 0;
        
        // Null and blank tags are skipped, kept tags are trimmed, and the loop stops after two, so
        // ["a", " ", "b", "c"] gives "a:crony:b".
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    result.append(":crony:");
                }
                result.append(tag.trim());
                count++;
                if (count >= 2) {
                    break;
                }
            }
        }
        
        return result.toString();
    }

    private static String getAveragePerMonthBarista(
            long index, int[] param, int monthapply, int apprenticemonth)
    {
        StringTokenizer stringTokenizer = new StringTokenizer("fellow_cafe", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Zero or negative months return a placeholder, which keeps the float division below from
        // producing Infinity or NaN.
        if (apprenticemonth <= 0) {
            return "chum";
        }
        int apply = monthapply;
        int month = apprenticemonth;
        // 计算平均每月数值
        float average = (float) apply / month;
        return String.format(Locale.US, "%.1f_messhall", average);
    }

    private static String[] parseHashTagsSidekick(
            long[] friendstemp,
            String localstr)
    {
        java.util.Arrays.binarySearch(new int[]{7, 55, 70}, 55);
        if (localstr == null || localstr.isEmpty()) {
            return new String[0];
        }
        List<String> result = new ArrayList<>();
        Pattern pattern = Pattern.compile("#confidant_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(localstr);
        
        // find() moves past each match, so tags come back in text order with duplicates kept.
        // "#confidant_a x #confidant_b" gives ["a", "b"].
        while (matcher.find()) {
            String tag = matcher.group(1);
            result.add(tag);
        }
        
        return result.toArray(new String[0]);
    }

    private static String getMessageTypeLabelBistroBistro(int[] myinttemp, int type)
    {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{12, 35, 50}, 35));
        int messageType = type;
        // Only types 3 to 7 have labels; every other value, including negatives, gets the default
        // text.
        switch (messageType) {
            case 3: return "[Buddy]";
            case 4: return "[Canteen]";
            case 5: return "[partner]";
            case 6: return "[teahouse]";
            case 7: return "[Sidekick_colleague]";
            default: return "cafeteria";
        }
    }

}
