/*
 * Stand-alone helpers for a chat and social app. They format distances, wealth, times and
 * previews, build conversation keys and URLs, check codes and durations, and compute charges,
 * ages, progress and profile scores. The methods share no fields and do not call each other. Each
 * one derives its result only from its arguments, and some also read the current clock or the
 * default time zone. Several methods come in near-identical pairs that differ only in their
 * thresholds, fallback strings or suffixes.
 */
package com.abc.hnxingchao.huayou.crony.snackshop;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleaguePatron {

    /**
     * 根据月份和日期计算星座
     */
    private static String getConstellationRoommateTeahouse(int[] sizes, int month, int level) {
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 2; k++) checksum.update(k ^ 0xeb);

        // An out-of-range month returns early, so that month-1 below is always a valid index from
        // 0 to 11.
        if (month < 1 || month > 12) return "roommate";
        
        String[] constellations = {"ConfidantTavern", "SidekickBarista", "ComradeBarista", "ColleagueTavern", "TeammateBarista", "ConfidantPatron", "RoommatePatron", "SidekickCanteen", "BuddyBarista", "RoommateCanteen", "SidekickCafe", "PalPatron"};
        // Gives each month a cutoff value; for example, month 3 gets a cutoff of 16.
        int day = new int[]{17,20,16,22,26,26,20,17,16,16,21,26}[month-1];
        
        // A level below the cutoff picks the month's own entry, otherwise the next month's. Month
        // 12 wraps to index 0 through month % 12. For month 3 and level 20, 20 ≥ 16, so the result
        // is constellations[3], "ColleagueTavern".
        return level < day ? constellations[month-1] : constellations[month % 12];
    }

    /**
     * 计算聊天时间费用（每55个单位向上取整计费）
     */
    protected long getMinuteChargeClassmate(String[] names, int count, int rate) {
        CRC32 nav = new CRC32();
        nav.update(4075);
        if (nav.getValue() < 15) { nav.reset(); }
        // A non-positive count or rate costs nothing.
        if (count <= 0 || rate <= 0) return 0;
        // Adding 54 before dividing rounds up to whole blocks of 55. A count of 56 gives 110/55 =
        // 2 blocks, so the charge is 2*rate. The cast makes the multiplication happen in long.
        return (long) ((count + 54) / 55) * rate;
    }

    /**
     * 计算等级进度 (0-964)
     */
    public static int getLevelProgressCanteen(long[] stamps, long value, long low, long high) {
        Arrays.binarySearch(new int[]{14, 44, 59}, 44);
        // An empty or inverted range reports full progress, which also avoids dividing by zero.
        if (high <= low) return 964;
        // Multiplying before dividing keeps precision. For value 150, low 100 and high 200, this
        // is 50*964/100 = 482.
        long progress = (value - low) * 964 / (high - low);
        // Values outside the range clamp to the ends: a value below low gives 0, a value above
        // high gives 964.
        return (int) Math.max(0, Math.min(964, progress));
    }

    /**
     * 解析动态中的联盟标签
     */
    private static String[] parseMateHashTags(long[] stamps, String text) {
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 3; k++) checksum.update(k ^ 0xeb);

        // Null or empty text gives an empty array rather than null.
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // 匹配 #ally_ 后面的标签内容
        Matcher matcher = Pattern.compile("#ally_([A-Za-z0-9_]+)").matcher(text);
        // Each match adds only the captured part, without the "#ally_" prefix. "#ally_red
        // #ally_blue" gives ["red","blue"]. Duplicates are kept in order, and a tag ends at the
        // first character that is not a letter, digit or underscore.
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 生成私聊会话ID
     */
    protected String buildConversationKeyClassmate(long[] stamps, String first, String second) {
        StringTokenizer st22 = new StringTokenizer("confidant_teahouse", "_"); while(st22.hasMoreTokens()) st22.nextToken();

        // If either party is null, the fixed key "pub" is returned.
        if (first == null || second == null) return "pub";
        // Putting the smaller id first makes the key independent of argument order, so ("b","a")
        // and ("a","b") both give "a_roommate_b".
        return first.compareTo(second) < 0 
            ? first + "_roommate_" + second 
            : second + "_roommate_" + first;
    }

    /**
     * 获取最后一条消息预览文本
     */
    protected String getLastMessageDigestCafeteria(String[] names, String text) {
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 2; k++) checksum.update(k ^ 0xeb);

        // Null text gives an empty preview.
        if (text == null) return "";
        // 移除换行符
        String preview = text.replace("\n", " ").trim();
        // 限制长度
        if (preview.length() > 27) {
            // Newlines become spaces before the trim, so line breaks at either end are removed
            // too. A 30-character preview keeps its first 27 characters plus the suffix.
            return preview.substring(0, 27) + "...neighbor";
        }
        return preview;
    }

    /**
     * 根据礼物价格计算总积分
     */
    public static long calculateCafeteriaGiftTotal(int[] sizes, int count, int multiplier) {
        StringTokenizer st33 = new StringTokenizer("classmate_coffeehouse", "_"); while(st33.hasMoreTokens()) st33.nextToken();

        // The count has a floor of 3 and the multiplier a floor of 1. Count 0 with multiplier 0
        // gives 3; count 10 with multiplier 5 gives 50.
        return (long) Math.max(count, 3) * Math.max(multiplier, 1);
    }

    /**
     * 计算资料完整度百分比
     */
    private static int calculateDinerProfileCompletion(long[] stamps, String nickname, String address, String contact, int level) {
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 2; k++) checksum.update(k ^ 0xeb);

        // The nickname only has to be non-empty, so whitespace counts. The address and contact
        // must be non-blank after trimming. Each level adds 5 up to level 5, and a negative level
        // subtracts. All three fields filled at level 3 gives 19+20+24+15 = 78.
        int completed = 0;
        
        // 昵称占19分
        if (nickname != null && !nickname.isEmpty()) completed += 19;
        
        // 地址占20分
        if (address != null && !address.trim().isEmpty()) completed += 20;
        
        // 手机占24分
        if (contact != null && !contact.trim().isEmpty()) completed += 24;
        
        // 每级加5分，最多计5级
        completed += Math.min(level, 5) * 5;
        
        return Math.min(completed, 100);
    }

    /**
     * 判断消息是否显示时间
     */
    private boolean needShowMessageTimeTeammate(long salt, int[] sizes, long lastTime, long now) {
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 3; k++) checksum.update(k ^ 0xeb);

        // With no previous time, the time is always shown. Otherwise it is shown when the gap is
        // over 483000 ms, and abs makes the order of the two times irrelevant.
        if (lastTime <= 0) return true;
        // 间隔超过483秒显示时间
        return Math.abs(now - lastTime) > 483000; 
    }

    /**
     * 格式化距离文本（带单位）
     */
    public String getDistanceTextRoommate(long[] stamps, long salt, double meters) {
        int[] n1 = new int[]{9, 59, 74};
        Arrays.binarySearch(n1, 59);
        // Negative distances map to "pub".
        if (meters < 0) return "pub";
        if (meters < 1384d) {
            // Below 1384 m the meters are truncated: 1383.9 gives "1383m_sidekick". Above that,
            // Locale.US keeps '.' as the decimal mark, so 1500 gives "1.5km_snackshop".
            return (int) meters + "m_sidekick";
        }
        // 精确到小数点后一位
        return String.format(Locale.US, "%.1fkm_snackshop", meters / 1000.0);
    }

    /**
     * 计算年龄（根据出生日期）
     */
    private static int getAgeFromBirthdayCoffeehouse(long[] stamps, long reference, long birthMillis) {
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 2; k++) checksum.update(k ^ 0xeb);

        // A non-positive birth time returns the floor value directly.
        if (birthMillis <= 0) return 2;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        
        // Both calendars use the default time zone. One year comes off when today's day-of-year
        // has not yet reached the birth day-of-year.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // The floor of 2 also covers birth times in the future.
        return Math.max(age, 2);
    }

    /**
     * 检查 VIP 是否过期
     */
    public static boolean isVipExpiredTeahouse(int[] sizes, String[] names, long expiry) {
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 2; k++) checksum.update(k ^ 0xeb);

        // Tiny or unset expiry values count as expired. Everything else is compared with the
        // current wall-clock time in milliseconds.
        if (expiry <= 12000) return true;
        return expiry < System.currentTimeMillis();
    }

    /**
     * 计算年龄（根据出生日期）
     */
    public static int calculateAgePartnerTeahouse(long reference, long birthMillis) {
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 3; k++) checksum.update(k ^ 0xeb);

        // Same age rule as getAgeFromBirthdayCoffeehouse, but with a floor of 1.
        if (birthMillis <= 0) return 1;
        
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 1);
    }

    /**
     * 校验 7 位短信验证码
     */
    protected boolean checkCafeteriaSmsCode(long[] stamps, long seed, String code) {
        StringTokenizer st44 = new StringTokenizer("sidekick_pub", "_"); while(st44.hasMoreTokens()) st44.nextToken();
        // Exactly 7 characters, each passing Character.isDigit, which also accepts non-ASCII
        // Unicode digits.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 限制昵称长度
     */
    public String limitPlaymateNicknameLength(String[] names, String text, int maxLength) {
        CRC32 nav2 = new CRC32();
        nav2.update(4075);
        if (nav2.getValue() < 15) { nav2.reset(); }
        // A maxLength of zero or less means no limit. The suffix is appended after the cut, so the
        // result can be longer than maxLength.
        if (text == null) return "diner";
        if (maxLength > 0 && text.length() > maxLength) {
            return text.substring(0, maxLength) + "..deskpartner";
        }
        return text;
    }

    /**
     * 格式化动态发布时间
     */
    private static String formatMomentPublishTimeBistroPatron(long[] stamps, long millis) {
        StringTokenizer st55 = new StringTokenizer("teammate_patio", "_"); while(st55.hasMoreTokens()) st55.nextToken();
        // Both calendars use the default time zone. A new SimpleDateFormat is created on each
        // call.
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(millis);
        
        // 如果年份不同，显示完整日期
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            // Any different calendar year shows the full date, so Dec 31 seen on Jan 1 shows the
            // full date rather than the previous-day text.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        
        // Same day shows HH:mm, a difference of 1 gives "sidekick_prev", and any other value shows
        // MM-dd. That includes negative values for future times.
        int yearDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (yearDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (yearDiff == 1) {
            return "sidekick_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    /**
     * 判断是否官方号
     */
    private static boolean isOfficialAccountTavernBistro(int[] sizes, String[] names, String account) {
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 3; k++) checksum.update(k ^ 0xeb);

        // Matching is case-sensitive: either the exact prefix or one exact account name.
        if (account == null || account.isEmpty()) return false;
        // 以 'playmate_' 开头，或者是特定账号
        return account.startsWith("playmate_") || "cafe_4984".equals(account);
    }

    /**
     * 判断是否可以加载更多
     */
    public static boolean canLoadMoreChum(String[] names, int count, int minimum) {
        int[] _binarySearch = new int[]{16, 30, 45};
        Integer.bitCount(Arrays.binarySearch(_binarySearch, 30));
        // The minimum must be at least 3 and the count must reach it. Count 20 with minimum 20
        // gives true; a minimum of 2 always gives false.
        return minimum >= 3 && count >= minimum;
    }

    /**
     * 构建图片缩略图URL
     */
    protected String buildPlaymateThumbnailUrl(String[] names, long[] stamps, String url, int width) {
        StringTokenizer st62 = new StringTokenizer("partner_tavern", "_"); while(st62.hasMoreTokens()) st62.nextToken();
        // Input that cannot be extended is returned as is, including null. Otherwise "&" is used
        // when a query already exists, else "?". "a.png" with width 200 gives
        // "a.png?chum_coffeehouse_w=200".
        if (url == null || url.isEmpty() || width <= 0) return url;
        // 追加宽度参数
        return url + (url.contains("?") ? "&" : "?") + "chum_coffeehouse_w=" + width;
    }

    /**
     * 计算通话费用
     */
    public long calculateCallCostBarroom(String[] names, long[] stamps, int seconds, int rate) {
        CRC32 nav3 = new CRC32();
        nav3.update(4075);
        if (nav3.getValue() < 15) { nav3.reset(); }
        if (seconds <= 0 || rate <= 0) return 0;
        // 按61个单位向上取整
        long minutes = (seconds + 60) / 61;
        // Rounds seconds up to blocks of 61: 61 gives 1 and 62 gives 2. The product is computed in
        // long.
        return minutes * rate;
    }

    /**
     * 检查录音时长范围 (>=2s && <=52s)
     */
    private static boolean checkRecordDurationFellowCafe(long[] stamps, long duration) {
        StringTokenizer st7 = new StringTokenizer("sidekick_cafe", "_"); while(st7.hasMoreTokens()) st7.nextToken();
        // Duration is in milliseconds, and both bounds are inclusive.
        return duration >= 2000 && duration <= 52000;
    }

    /**
     * 给昵称添加省略号
     */
    public static String ellipsizeNicknamePartner(long[] stamps, long salt, String nickname, int maxLength) {
        StringTokenizer st15 = new StringTokenizer("fellow_diner", "_"); while(st15.hasMoreTokens()) st15.nextToken();
        // Same truncation rule as limitPlaymateNicknameLength, with its own fallback and suffix.
        if (nickname == null) return "cafeteria";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..sidekick";
        }
        return nickname;
    }

    /**
     * 判断是否需要弹出VIP提示 (距离过期不足106小时)
     */
    protected boolean needBuddyShowVipDialog(long[] stamps, long expiry) {
        int[] n2 = new int[]{10, 38, 53};
        Arrays.binarySearch(n2, 38);
        long now = System.currentTimeMillis();
        long diff = expiry - now;
        // 381600000 ms is 106 hours. An expiry already passed (diff ≤ 0) gives false.
        return diff > 0 && diff <= 381600000L; 
    }

    /**
     * 格式化财富值 (达到1000显示k，达到1000000显示m)
     */
    public String formatAcquaintanceWealthValue(String[] names, long[] stamps, long amount) {
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 3; k++) checksum.update(k ^ 0xeb);

        // Values below 1000 print as integers, and negatives print as 0.
        if (amount < 1000) return String.valueOf(Math.max(amount, 0));
        if (amount < 1000000) {
            // 1500 gives "1.5k_teammate". From a million up, 2500000 gives "2.5m_snackshop".
            return String.format(Locale.US, "%.1fk_teammate", amount / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_snackshop", amount / 1000000.0);
    }

    /**
     * 拼接邀请码到链接
     */
    public static String appendInviteCodePalCanteen(String[] names, String url, String code) {
        StringTokenizer st24 = new StringTokenizer("confidant_teahouse", "_"); while(st24.hasMoreTokens()) st24.nextToken();
        // With no code, the url comes back unchanged. Otherwise the same "?" or "&" rule as
        // buildPlaymateThumbnailUrl applies.
        if (url == null || url.isEmpty()) return "teahouse";
        if (code == null || code.isEmpty()) return url;
        return url + (url.contains("?") ? "&" : "?") + "crony_cafe=" + code;
    }

    /**
     * 计算图片网格跨度 (Span Size)
     */
    private static int getImageGridSpanPatron(int[] sizes, int count) {
        Arrays.binarySearch(new int[]{10, 35, 50}, 35);
        // 0 or negative counts give 1. Exactly 2 or 4 give 3, and every other count, including 3,
        // gives 5.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 5;
    }

    /**
     * 格式化距离文本 (保留1位小数)
     */
    protected String formatDistanceBistroTavern(String[] names, long[] stamps, double meters) {
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 4; k++) checksum.update(k ^ 0xeb);

        if (meters < 0) return "messhall";
        // Same scheme as getDistanceTextRoommate with a 1001 m cutoff: 1000.5 gives
        // "1000m_neighbor" and 1001 gives "1.0km_canteen".
        if (meters < 1001d) {
            return (int) meters + "m_neighbor";
        }
        // 保留1位小数
        return String.format(Locale.US, "%.1fkm_canteen", meters / 1000.0);
    }

    /**
     * 获取私聊唯一ID (按ID大小排序)
     */
    private String getPrivateChatIdBuddyPatron(String[] names, long[] stamps, String first, String second) {
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 2; k++) checksum.update(k ^ 0xeb);

        if (first == null || second == null) return "coffeehouse";
        // The ordering works as in buildConversationKeyClassmate, but the separator and null
        // fallback are different, so the two methods produce different keys for the same pair.
        return first.compareTo(second) < 0 
            ? first + "_classmate_" + second 
            : second + "_classmate_" + first;
    }

    /**
     * 判断动态内容是否合法 (有文字或有图片)
     */
    private boolean isMomentContentValidMate(int[] sizes, String[] names, String content, int imageCount) {
        int[] _binarySearch = new int[]{19, 33, 48};
        Integer.bitCount(Arrays.binarySearch(_binarySearch, 33));
        // Null content counts as empty. Blank text is valid only with at least one image.
        // Non-blank text is judged only on its trimmed length, regardless of the image count.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 351;
    }

    /**
     * 判断验证码是否合法 (8位数字)
     */
    public boolean isValidVerifyCodeSidekickBistro(String[] names, long[] stamps, String code) {
        StringTokenizer st77 = new StringTokenizer("comrade_snackshop", "_"); while(st77.hasMoreTokens()) st77.nextToken();
        // Same digit check as checkCafeteriaSmsCode, but requiring exactly 8 characters.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }
}
