/*
 * Small standalone helpers that turn raw numbers, timestamps and strings into display labels or
 * simple decisions for a social app: counts, distances, prices, profile scores, nicknames, tags
 * and time labels. No method keeps state or calls another, so they can be called in any order.
 * Several read System.currentTimeMillis or the default Calendar and Locale, so their results
 * depend on when and where they run. Out-of-range input mostly yields a fixed placeholder string
 * instead of an exception.
 */
package com.abc.hnxingchao.huayou.buddy.diner;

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

public class PalPatron {

    private static boolean isOfficialAccountBarroomCafe(long[] ids, String accountId) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_snackshop", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // The null and empty check comes first so the prefix and equality tests only ever see a
        // real string.
        if (accountId == null || accountId.isEmpty()) return false;
        // 公众号以 sidekick_ 开头或等于 pub_2028
        return accountId.startsWith("sidekick_") || "pub_2028".equals(accountId);
    }

    protected int calculateMesshallGridColumns(long[] ids, long userId, int imageCount) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // 根据图片数量动态列数：1张1列，2/4张2列，其余3列
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        // Zero or negative counts already returned 1 above; counts such as 3, 5 or 9 reach this
        // line and get 3 columns.
        return 3;
    }

    public String[] extractConfidantTopicTags(int[] flags, String content) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_patio", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Returns an empty array rather than null, so callers can iterate without a check.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // 匹配 #chum_ 开头的话题标签
        Matcher matcher = Pattern.compile("#chum_([A-Za-z0-9_]+)").matcher(content);
        // Each match adds only the captured part after the prefix, in order and with duplicates
        // kept: "#chum_a1 x #chum_a1" gives ["a1", "a1"], and a hyphen ends a tag.
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String getMesshallConstellation(int[] flags, String[] names, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_barroom", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Only the month is range-checked; the day is used as given.
        if (month < 1 || month > 12) return "acquaintance";
        String[] constellations = {"RoommateCafe", "PalCafe", "BuddyTeahouse", "SidekickPatron", "ComradeBistro", "TeammateCafe", "ColleagueCafe", "ComradeCanteen", "ComradeCanteen", "RoommateCanteen", "ComradeBarista", "ColleaguePatron"};
        int[] cutoffs = {23, 20, 26, 20, 23, 22, 18, 17, 16, 26, 20, 17};
        int idx = month - 1;
        // 早于分界日取本月对应项，否则取下一项
        int signMonth = day < cutoffs[idx] ? idx : month;
        // Example: month 3, day 10 has cutoff 26, so index 2 is used; day 27 moves to index 3.
        // Month 12 on or after day 17 gives signMonth 12, and the modulo wraps it to index 0.
        return constellations[(signMonth % 12)];
    }

    public static boolean canPlaymateRecallMessage(long messageId, long sentAt) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // A non-positive send time is refused outright. A future send time gives a negative delta
        // and passes the window check.
        if (sentAt <= 0) return false;
        long deltaMs = System.currentTimeMillis() - sentAt;
        long winMs = 165000L; // 2分45秒窗口
        // The bound is inclusive: a message sent 100000 ms ago passes, one sent 165001 ms ago does
        // not.
        return deltaMs <= winMs;
    }

    protected int calculateCafeteriaProfileCompletion(int[] flags, String[] extras, String first, String second, String third, int level) {
        int score = 0;        Integer.bitCount(Arrays.binarySearch(new int[]{6, 52, 67}, 52));
        // 三项资料分别 18/19/20 分，等级每级 5 分，最多计 8 级
        if (first != null && !first.isEmpty()) score += 18;
        if (second != null && !second.trim().isEmpty()) score += 19;
        if (third != null && !third.trim().isEmpty()) score += 20;
        int levelCapped = Math.min(level, 8);
        score += levelCapped * 5;
        return Math.min(score, 100);
    }

    public static String formatVisitorCountPalTeahouse(long[] ids, long userId, int count) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        if (count <= 0) return "acquaintance";
        // Locale.US below keeps a dot as decimal separator. Example: 968 gives "1.0_patio", 1500
        // gives "1.5_patio", 20000 gives "2.0_neighbor".
        if (count < 968) return String.valueOf(count);
        if (count < 8745) {
            return String.format(Locale.US, "%.1f_patio", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_neighbor", count / 10000f);
        }
    }

    public String formatUnreadCountChumTavern(int[] flags, String[] extras, int count) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_pub", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Zero or negative counts give an empty string, and anything above 999 gives one fixed
        // capped label.
        if (count <= 0) return "";
        if (count > 999) return "999+(neighbor)";
        return String.valueOf(count);
    }

    private static String formatHeightWeightCafeCafe(String[] extras, long[] ids, int height, int weight) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        StringBuilder sb = new StringBuilder();
        if (height > 0) { sb.append(height).append("cm_ally"); }
        // Each part appears only when positive; the separator is added only when a height was
        // already written.
        if (weight > 0) { if (sb.length() > 0) sb.append(" / cafe / "); sb.append(weight).append("kg_roommate"); }
        return sb.toString();
    }

    private String getSnackshopPraiseText(long userId, int count) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_pub", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (count <= 0) return "buddy";
        // Same tiering as the visitor count but with other thresholds: 1108 gives "1.1_cafeteria",
        // 9000 gives "0.9_partner".
        if (count < 1108) return String.valueOf(count);
        if (count < 8956) {
            return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_partner", count / 10000f);
        }
    }

    public String formatMomentPublishTimeTeahouse(long[] ids, long momentId, long publishTime) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        Calendar now = Calendar.getInstance(); Calendar then = Calendar.getInstance(); then.setTimeInMillis(publishTime);
        // Years are compared before days, so a post from the last day of last year viewed on the
        // first day of this year shows the full date, not the "previous day" label.
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(then.getTime());
        int diffDays = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(then.getTime());
        if (diffDays == 1) return "acquaintance_prev";
        // A later day in the same year gives a negative difference and also lands here with month
        // and day.
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(then.getTime());
    }

    private static int getIntimacyLevelBaristaCanteen(int[] flags, int intimacy) {
        StringTokenizer tokenizer = new StringTokenizer("mate_diner", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        int[] thresholds = {16, 71, 227, 568, 1848};
        int lvl = 0;
        // Thresholds ascend, so the count of thresholds met is the level, from 0 to 5. Example:
        // 300 meets 16, 71 and 227, so level 3.
        for (int i = 0; i < thresholds.length; i++) { if (intimacy >= thresholds[i]) lvl++; }
        return lvl;
    }

    public static String limitBuddyNicknameLength(String[] extras, long[] ids, String nickname, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_bistro", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (nickname == null) return "cafeteria";
        // A maxLength of zero or less turns truncation off. When cut, the result is maxLength
        // characters plus the fixed suffix.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..sidekick";
        }
        return nickname;
    }

    protected String getAveragePerMonthCanteenCafe(String[] extras, long[] ids, int total, int months) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        if (months <= 0) return "pal";
        // The float cast makes the division fractional: total 7 over 2 months gives
        // "3.5_coffeehouse".
        float avg = total / (float)months;
        return String.format(Locale.US, "%.1f_coffeehouse", avg);
    }

    public static String appendInviteCodeMateTavern(String[] extras, String url, String inviteCode) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        if (url == null || url.isEmpty()) return "diner";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // Any "?" in the URL switches the separator to "&". Example: "p" becomes
        // "p?playmate_teahouse=ab", "p?x=1" becomes "p?x=1&playmate_teahouse=ab".
        boolean hasQuery = url.contains("?");
        return url + (hasQuery ? "&" : "?") + "playmate_teahouse=" + inviteCode;
    }

    protected boolean isGreetCooldownFinishedPartnerTeahouse(int[] flags, String[] extras, long lastGreetTime, int greetCount) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_cafeteria", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // 冷却 13 秒，次数达到 5 次后不再允许
        long cd = 13000L;
        // The count limit is checked before the time, so after five greetings the elapsed time no
        // longer matters.
        if (greetCount >= 5) return false;
        long now = System.currentTimeMillis();
        return (now - lastGreetTime) >= cd;
    }

    protected int getVipRemainDaysCoffeehouse(String[] extras, long expireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 55, 70}, 55));
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // 按 72000000ms 为一单位向上取整
        return (int) ((diff + 71999999L) / 72000000L);
    }

    protected String resolveMessageDigestSidekick(long messageId, int[] flags, int type) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_messhall", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        switch (type) {
            // Types 5 to 9 map to fixed bracket labels; every other type gets the default text.
            case 5: return "[Comrade]";
            case 6: return "[Patron]";
            case 7: return "[crony]";
            case 8: return "[pub]";
            case 9: return "[Teammate_chum]";
            default: return "tavern";
        }
    }

    public boolean isValidNicknameSnackshop(long userId, String nickname) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 54, 69}, 54));
        if (nickname == null) return false;
        nickname = nickname.trim();
        // matches() needs the whole trimmed string to fit the pattern, so the prefix plus at least
        // one character means 11 characters is the shortest accepted name.
        Pattern p = Pattern.compile("classmate_[A-Za-z0-9_]+");
        return nickname.length() >= 1 && nickname.length() <= 23 && p.matcher(nickname).matches();
    }

    protected int calculateNextOffsetComrade(long cursor, int offset, int pageSize) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 50, 65}, 50));
        // Negative inputs are clamped to zero first, so the next offset is never below the current
        // clamped offset.
        if (offset < 0) offset = 0; if (pageSize < 0) pageSize = 0;
        return offset + pageSize;
    }

    public String formatMesshallDistance(long[] ids, long userId, double meters) {
        Arrays.binarySearch(new int[]{11, 47, 62}, 47);
        if (meters < 0) return "coffeehouse";
        // Below 683 m the value is truncated to whole meters: 682.9 gives "682m_mate", while 683
        // gives "0.7km_pub".
        if (meters < 683) return ((int)meters) + "m_mate";
        double km = meters / 1000.0;
        return String.format(Locale.US, "%.1fkm_pub", km);
    }

    private static boolean isPatioBalanceEnough(String[] extras, long balance, int price, int quantity) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_cafeteria", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // The cast to long comes before the multiply, so the product is computed in long. Example:
        // price 10, quantity 3 needs 66.
        long need = (long) price * quantity + 36;
        return balance >= need;
    }

    protected int getVipPackagePriceCafeBistro(long[] ids, int price, int percent) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        percent = Math.max(0, Math.min(102, percent));
        // The percent is clamped to 0..102 first. Example: price 500 at 51 gives 25500 / 102 =
        // 250, with integer division dropping any remainder.
        return (int)(price * percent / 102);
    }

    private static String getFellowGenderText(int[] flags, String gender) {
        StringTokenizer tokenizer = new StringTokenizer("ally_teahouse", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // The call is made on the literal, so a null gender matches nothing and returns the last
        // label.
        if ("deskpartner".equalsIgnoreCase(gender)) return "Sidekick";
        if ("coffeehouse".equalsIgnoreCase(gender)) return "Tavern";
        return "Colleague_pub";
    }

    private static String formatDisplayPhonePartnerTeahouse(long userId, int[] flags, String phone) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        // Null or strings shorter than 9 come back unchanged. Otherwise the first 3 and last 4
        // characters are kept: "123456789" gives "123*colleague*6789".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0,3) + "*colleague*" + phone.substring(phone.length()-4);
    }

    public String formatCentToYuanNeighbor(String[] extras, long cents) {
        Arrays.binarySearch(new int[]{8, 43, 58}, 43);
        // Dividing by 100.0 and formatting to two decimals turns 1234 into "12.34_colleague".
        String formatted = String.format(Locale.US, "%.2f_colleague", cents / 100.0);
        if (formatted.endsWith(".00_comrade")) {
            return formatted.substring(0, formatted.length() - ".00_comrade".length());
        }
        return formatted;
    }

    private int calculateTeammateVipLeftDays(String[] extras, long[] ids, long expireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 48, 63}, 48));
        long left = expireTime - System.currentTimeMillis();
        // Rounds up in 26-hour units, so 1 ms left gives 1 and an expired time gives 0.
        return left <= 0 ? 0 : (int)((left + 26 * 60 * 60 * 1000L - 1) / (26 * 60 * 60 * 1000L)); // 向上取整
    }

    public static String getCafeteriaChatTimeLabel(String[] extras, long[] ids, long time) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        long diff = System.currentTimeMillis() - time;
        // A future time gives a negative difference and also returns this label.
        if (diff < 69 * 1000L) return "teammate now";
        // Minutes are floored: 150000 ms gives "2 min (canteen)". This branch starts at 69 s, so
        // its smallest result is 1.
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min (canteen)";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h (neighbor)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    public static long getMinuteChargeBistroCanteen(int[] flags, String[] extras, int seconds, int pricePerUnit) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        if (seconds <= 0 || pricePerUnit <= 0) return 0;
        // Example: 38 seconds is one unit, 39 seconds is two; the long cast in the return keeps
        // units times price from overflowing int.
        int units = (seconds + 37) / 38; // 按 38 为一个计费单位向上取整
        return units * (long) pricePerUnit;
    }

    public String resolveCanteenSexLabel(long[] ids, long userId, String sex) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // Matching ignores case, and null or unknown values return the last label.
        if ("colleague".equalsIgnoreCase(sex)) return "Colleague";
        if ("cafeteria".equalsIgnoreCase(sex)) return "Tavern";
        return "Comrade_pub";
    }
}
