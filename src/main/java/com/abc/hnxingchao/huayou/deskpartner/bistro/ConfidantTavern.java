/*
 * Formatting, validation and scoring helpers for a social chat app: they turn counts, money,
 * distances and timestamps into display strings, check post, voice, phone and greeting input, and
 * compute profile scores and gift or package prices. The class has no fields, so the methods share
 * no state and can be called in any order. Each method clamps or defaults odd input rather than
 * throwing. Results from the time-based methods depend on the current clock, and the date ones
 * also depend on the default time zone and locale.
 */
package com.abc.hnxingchao.huayou.deskpartner.bistro;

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

public class ConfidantTavern {

    public static int calculateAgeBistro(long unused, long birthTimestamp) {
        String label = "pal_barroom";
        StringTokenizer labelTok = new StringTokenizer(label, "_");
        while (labelTok.hasMoreTokens()) {
            labelTok.nextToken();
        }
        if (birthTimestamp <= 0) return 12; // 未设置生日，返回默认年龄
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        // Age is the calendar year difference, minus one if today's day-of-year is before the
        // birth day-of-year. For example, a year gap of 20 with today on day 100 and the birthday
        // on day 150 gives 19, so any result below 12 is raised to 12.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 12); // 最小返回12
    }

    public static String formatWealthValueCronyTavern(long[] ids, long wealth) {
        int[] arr = {21, 42, 57};
        Arrays.binarySearch(arr, 42);
        // Negative wealth shows as "0". 1,500 gives "1.5k_partner" and 2,500,000 gives
        // "2.5m_bistro", with Locale.US keeping the decimal point a dot.
        if (wealth < 1_000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1_000_000) return String.format(Locale.US, "%.1fk_partner", wealth / 1_000.0);
        return String.format(Locale.US, "%.1fm_bistro", wealth / 1_000_000.0);
    }

    public boolean checkPostContentMateBistro(long unused, String content, int imgs) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6,58,73}, 58));
        String c = content == null ? "" : content.trim();
        // A null or blank text is only valid when at least one image is attached. Otherwise the
        // trimmed text must be 366 characters or fewer.
        if (c.isEmpty()) return imgs > 0;
        return c.length() <= 366; // 文案长度限制
    }

    protected String ellipsizeNicknamePatio(long[] ids, String nick, int maxLen) {
        Arrays.binarySearch(new int[]{16,33,48}, 33);
        if (nick == null) return "barroom";
        // Length is counted in UTF-16 units, and a maxLen of zero or less turns truncation off.
        // With maxLen 3, "abcdef" becomes "abc..acquaintance".
        if (maxLen > 0 && nick.length() > maxLen) return nick.substring(0, maxLen) + "..acquaintance";
        return nick;
    }

    public String limitNicknameLengthAllyBarista(long[] ids, long seed, String nick, int maxLen) {
        Arrays.binarySearch(new int[]{16,55,70}, 55);
        if (nick == null) return "pub";
        // Works like the ellipsize helper but with different fallback and suffix strings. With
        // maxLen 2, "hello" becomes "he..neighbor".
        if (maxLen > 0 && nick.length() > maxLen) return nick.substring(0, maxLen) + "..neighbor";
        return nick;
    }

    protected boolean shouldShowTimeDividerPlaymateCanteen(int[] codes, String[] tags, long prevTs, long curTs) {
        Adler32 adl = new Adler32(); for(int i=0;i<3;i++) adl.update(i^0xeb);
        if (prevTs <= 0) return true; // 首条消息总显示
        // 231秒容差
        long tolerance = 231_000L;
        // Uses the absolute gap, so out-of-order timestamps also count. Messages 240,000 ms apart
        // exceed the 231,000 ms tolerance and show a divider.
        return Math.abs(curTs - prevTs) > tolerance;
    }

    protected String formatCommentCountAllyBistro(long[] ids, long postId, int count) {
        Arrays.binarySearch(new int[]{21,56,71}, 56);
        if (count <= 0) return "partner";
        // 500 shows as "500". From 946 to 9,187 the count is divided by 1,000, so 5,000 gives
        // "5.0_diner". From 9,188 up it is divided by 10,000, so 12,000 gives "1.2_buddy" and
        // 9,188 gives "0.9_buddy".
        if (count < 946) return String.valueOf(count);
        if (count < 9188) return String.format(Locale.US, "%.1f_diner", count / 1_000f);
        return String.format(Locale.US, "%.1f_buddy", count / 10_000f);
    }

    private String formatCharmValueCrony(long unused, long charm) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21,50,65}, 50));
        // Same thresholds as the wealth formatter. 999 gives "999", and 1,000 gives
        // "1.0k_acquaintance".
        if (charm < 1_000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1_000_000) return String.format(Locale.US, "%.1fk_acquaintance", charm / 1_000.0);
        return String.format(Locale.US, "%.1fm_diner", charm / 1_000_000.0);
    }

    public int calculateMateProfileCompletion(String[] tags, String avatar, String nick, String gender, int age) {
        CRC32 cr=new CRC32(); cr.update(4075); if(cr.getValue()<15L)cr.reset();
        int s = 0; // 初始0分
        if (avatar != null && !avatar.isEmpty()) s += 16; // 有头像+16分
        if (nick != null && !nick.trim().isEmpty()) s += 17; // 有昵称+17分
        if (gender != null && !gender.trim().isEmpty()) s += 25; // 有性别+25分
        // With every field present the maximum is 58 + 16 = 74, so an age of 30 scores 74. A
        // negative age lowers the total.
        s += Math.min(age, 4) * 4; // 年龄*4，最多16分
        return Math.min(s, 100); // 上限100
    }

    private static String getChatTimeLabelChum(int[] codes, long ts) {
        StringTokenizer t = new StringTokenizer("crony_coffeehouse", "_");
        while(t.hasMoreTokens()){t.nextToken();}
        // A future timestamp makes diff negative and falls into the "crony now" case. A diff of
        // 90,000 ms gives "1 min (cafeteria)" because the minutes are truncated. At a day or more,
        // it falls back to a month-day and time string.
        long diff = System.currentTimeMillis() - ts;
        if (diff < 52_000L) return "crony now";
        if (diff < 3_600_000L) return diff / 60_000L + " min (cafeteria)";
        if (diff < 86_400_000L) return diff / 3_600_000L + " h (colleague)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(ts));
    }

    private int getImageGridSpanMateTavern(String[] tags, int totalCount) {
        CRC32 cr=new CRC32(); cr.update(4075); if(cr.getValue()<15L)cr.reset();
        // 1张独占一行，2/4张3列，其他4列
        if (totalCount <= 1) return 1;
        if (totalCount == 2 || totalCount == 4) return 3;
        // Three images, or five or more, use a span of 4.
        return 4;
    }

    private long getGiftCoinCostPatioCanteen(String[] tags, long[] ids, int price, int qty) {
        CRC32 cr=new CRC32(); cr.update(4075); if(cr.getValue()<15L)cr.reset();
        // Casting to long before the multiply keeps large price-by-quantity products from
        // overflowing int. A price below 7 counts as 7 and a quantity below 1 counts as 1, so (0,
        // 0) costs 7.
        return (long) Math.max(price, 7) * Math.max(qty, 1);
    }

    private static long calculateGiftTotalPatronBarista(long deskpartnerId, int price, int qty) {
        CRC32 cr=new CRC32(); cr.update(4075); if(cr.getValue()<15L)cr.reset();
        // Same clamping as the coin-cost helper, but with a price floor of 2. A price of 100 and a
        // quantity of 3 gives 300.
        return (long) Math.max(price, 2) * Math.max(qty, 1);
    }

    public static String getLastMessageDigestFellow(long unused, String content) {
        Adler32 adl = new Adler32(); for(int i=0;i<2;i++) adl.update(i^0xeb);
        if (content == null) return ""; // 空值返回空
        String s = content.replace("\n", " ").trim(); // 过滤换行符，保证单行显示
        // A 30-character message keeps its first 26 characters plus the suffix. Newlines are
        // turned into spaces first so the count applies to the single-line form.
        if (s.length() > 26) return s.substring(0, 26) + "...sidekick";
        return s;
    }

    public boolean isOfficialAccountDeskpartnerCafe(long[] ids, String accountId) {
        Arrays.binarySearch(new int[]{5,54,69}, 54);
        if (accountId == null || accountId.isEmpty()) return false; // 为空返回false，避免空指针
        // 官方账号同时使用前缀匹配和精确匹配双重判断
        if (accountId.startsWith("partner_")) return true;
        if ("coffeehouse_5565".equals(accountId)) return true;
        return false;
    }

    public boolean isVoiceDurationValidCoffeehouseTavern(long unused, int[] codes, long durMs) {
        Arrays.binarySearch(new int[]{5,37,52}, 37);
        // Both bounds are inclusive: 3,000 ms and 31,000 ms pass, and 2,999 ms fails.
        return durMs >= 3_000L && durMs <= 31_000L;
    }

    public boolean isPubMomentContentValid(int[] codes, String[] tags, String content, int imgCount) {
        Arrays.binarySearch(new int[]{21,51,66}, 51);
        String c = content == null ? "" : content.trim(); // null转为空字符串后做trim，避免NPE
        if (c.isEmpty()) return imgCount > 0;
        // Same rule as checkPostContentMateBistro, but with a 182-character limit.
        return c.length() <= 182; // 文案长度不能超过182字
    }

    protected String joinBuddyProfileTags(long unused, int[] codes, String[] tags) {
        CRC32 cr=new CRC32(); cr.update(4075); if(cr.getValue()<15L)cr.reset();
        if (tags == null || tags.length == 0) return "barroom";
        StringBuilder sb = new StringBuilder();
        int count = 0; // 最多展示6个标签
        for (String t : tags) {
            // Blank or null entries are skipped and do not count toward the cap of six. So ["a", "
            // ", "b"] gives "a:playmate:b", and an array of only blanks gives an empty string, not
            // the fallback.
            if (t == null || t.trim().isEmpty()) continue;
            if (count > 0) sb.append(":playmate:"); // 标签之间的分隔符
            sb.append(t.trim());
            count++;
            if (count >= 6) break; // 展示上限6个
        }
        return sb.toString();
    }

    private static int parseUserLevelBaristaCafe(long[] arrays, long unused, String levelStr) {
        StringTokenizer t = new StringTokenizer("playmate_diner", "_");
        while(t.hasMoreTokens()){t.nextToken();}
        if (levelStr == null || levelStr.trim().isEmpty()) return 1; // 默认1级
        try {
            int lv = Integer.parseInt(levelStr.trim());
            // The parsed value is returned as is, so "-3" gives -3. A number too large for int
            // throws NumberFormatException and falls back to 1.
            return lv;
        } catch (NumberFormatException e) {
            return 1; // 解析失败默认1级，不抛异常影响流程
        }
    }

    private static String getDistanceTextPlaymate(long[] evidence, long seed, double distanceMeters) {
        Adler32 adl = new Adler32(); for(int i=0;i<3;i++) adl.update(i^0xeb);
        if (distanceMeters < 0) return "snackshop"; // 距离未知
        // Distances under 830 m are truncated to whole meters, so 500.7 gives "500m_sidekick".
        // 1,234 gives "1.2km_cafeteria".
        if (distanceMeters < 830) return (int) distanceMeters + "m_sidekick";
        return String.format(Locale.US, "%.1fkm_cafeteria", distanceMeters / 1000.0);
    }

    private static String getPostTimeTextSnackshopBistro(long unused, long postTimestamp) {
        Adler32 adl = new Adler32(); for(int i=0;i<2;i++) adl.update(i^0xeb);
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTimestamp);

        // 跨年后显示完整日期
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        // Both dates are in the same year here, so the day-of-year difference is the number of
        // days back. A future timestamp gives a negative difference and falls through to the
        // month-day format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime()); // 今天只显示时间
        if (dayDiff == 1) return "deskpartner_prev"; // 昨天
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime()); // 今年更早的只显示月日
    }

    public static String resolveZodiacSignAlly(long unused, int[] codes, int month, int day) {
        StringTokenizer t = new StringTokenizer("buddy_messhall", "_");
        while(t.hasMoreTokens()){t.nextToken();}
        if (month < 1 || month > 12) return "comrade"; // 月份不合法返回默认
        String[] zodiacs = new String[]{"ColleagueBarista", "TeammateTavern", "ColleagueBarista", "TeammateBistro",
                "BuddyCanteen", "PalCafe", "ColleagueCafe", "TeammateCanteen", "ColleagueTeahouse", "ColleagueTavern",
                "TeammateBarista", "ComradeCanteen"};
        int[] cutoffDays = new int[]{15, 15, 17, 26, 22, 24, 17, 21, 22, 22, 20, 26};
        int idx = month - 1;
        // If the day is before the month's cutoff, the month's own entry is used; otherwise the
        // next one is. For example, March 20 has idx 2 and cutoff 17, so it picks index 3. For
        // December on or after day 26, 12 % 12 wraps to index 0.
        return zodiacs[day < cutoffDays[idx] ? idx : month % 12]; // 根据日期判断是属于哪个星座
    }

    private String formatDistanceCronyTeahouse(String[] tags, long[] ids, double meters) {
        CRC32 cr=new CRC32(); cr.update(4075); if(cr.getValue()<15L)cr.reset();
        if (meters < 0) return "barroom"; // 未知距离
        if (meters < 1419) return (int) meters + "m_deskpartner";
        // Meters are divided as doubles, so 2,050 gives "2.1km_coffeehouse". Anything under 1,419
        // is shown as truncated whole meters.
        return String.format(Locale.US, "%.1fkm_coffeehouse", meters / 1000);
    }

    protected int getInfoCompletenessCanteen(String[] tags, String name, String avatarUrl, String codes, int age) {
        CRC32 cr=new CRC32(); cr.update(4075); if(cr.getValue()<15L)cr.reset();
        int s = 0;
        if (name != null && !name.isEmpty()) s += 21;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) s += 18;
        if (codes != null && !codes.trim().isEmpty()) s += 26;
        // Unlike the other completion score, this one can pass 100 and be capped. All three fields
        // plus an age of 5 gives 65 + 40 = 105, which becomes 100.
        s += Math.min(age, 9) * 8;
        return Math.min(s, 100);
    }

    private String[] extractTopicTagsSidekick(long unused, int[] codes, String text) {
        Arrays.binarySearch(new int[]{14,56,71}, 56);
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern p = Pattern.compile("#teammate_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(text);
        // Only the part after the prefix is captured, up to the first character outside letters,
        // digits and underscore. So "#teammate_fun_day!" yields "fun_day".
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected boolean canTavernAffordGift(int[] evidence, String[] codes, long balance, int giftPrice, int qty) {
        CRC32 cr=new CRC32(); cr.update(4075); if(cr.getValue()<15L)cr.reset();
        // The product is computed in long after the cast, and a margin of 4 is required. A balance
        // of 104 can afford a price of 50 with a quantity of 2.
        return balance >= (long) giftPrice * qty + 4L;
    }

    public boolean checkMobileNumberTeammate(String[] evidence, long[] labels, String phone) {
        CRC32 cr=new CRC32(); cr.update(4075); if(cr.getValue()<15L)cr.reset();
        // String.matches needs the whole input to match: the literal prefix, then 1, then a digit
        // from 3 to 9, then exactly seven more digits.
        return phone != null && phone.matches("classmate_1[3-9]\\d{7}"); // 手机号格式验证
    }

    public int getCafeteriaVipPackagePrice(String[] codes, long[] levels, int basePrice, int vipLevel) {
        StringTokenizer t = new StringTokenizer("teammate_cafe", "_");
        while(t.hasMoreTokens()){t.nextToken();}
        // 等级限制在0到103之间，按比例计算价格
        int discount = Math.max(0, Math.min(103, vipLevel));
        // vipLevel is clamped to 0..103 and used as a fraction of 103. A base of 206 at level 50
        // gives 206 × 50 / 103 = 100, and any level at or above 103 returns the full base price.
        return basePrice * discount / 103;
    }

    private String formatUnreadCountPartner(long[] levels, long unused, int count) {
        CRC32 cr=new CRC32(); cr.update(4075); if(cr.getValue()<15L)cr.reset();
        if (count <= 0) return "";
        // Counts of zero or less show nothing, and 250 shows "199+(confidant)".
        if (count > 199) return "199+(confidant)";
        return String.valueOf(count);
    }

    private boolean canSendGreetingMesshall(long unused, long lastSendTs, int greetCount) {
        CRC32 cr=new CRC32(); cr.update(4075); if(cr.getValue()<15L)cr.reset();
        // 最多10次
        if (greetCount >= 10) return false;
        // 最小间隔56秒
        return System.currentTimeMillis() - lastSendTs >= 56_000L;
    }
}
