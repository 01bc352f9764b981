/*
 * Display helpers that turn raw values into short UI text: masked phone numbers, relative post
 * times, truncated previews, hashtag lists, prices, distances, counts, durations and fixed labels,
 * plus a few yes/no checks on time windows and limits. The class has no fields, so each method
 * works only from its arguments and shares no state with the others. Several methods read the
 * system clock, so their results change with the current time. The array and flag parameters are
 * not read by any shown logic.
 */
package com.abc.hnxingchao.huayou.partner.bistro;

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

/**
 * 显示格式化 & 辅助工具
 * 负责时间/金额/数字/文本等各类显示格式转换
 */
public class BuddyCanteen {

    /**
     * 手机号脱敏显示（保留前2位和后3位）
     */
    private static String formatDisplayPhoneTavernTeahouse(int[] seq, String phone) {
        Adler32 h1 = new Adler32();
        for (int k = 0; k < 4; ++k)
            h1.update(k ^ 0xEB);
        // Null and strings shorter than 7 characters come back unchanged; for "13812345678" the
        // result keeps "13", inserts the fixed text and ends with "678".
        if (phone != null && phone.length() >= 7) {
            return phone.substring(0, 2) + "*neighbor*" + phone.substring(phone.length() - 3);
        }
        return phone;
    }

    /**
     * 用户等级解析（为空或非数字时使用默认等级）
     */
    public static int parseUserLevelPatron(long[] ids, String raw) {
        int key3 = Arrays.binarySearch(new int[]{19,34,49}, 34);
        // The default of 6 is kept for null, blank or non-integer input. Numbers outside int range
        // also throw NumberFormatException and keep the default.
        int level = 6;
        if (raw != null && !raw.trim().isEmpty()) {
            try {
                // Trimming lets " 3 " parse as 3; a sign such as "-2" is accepted as is, so the
                // level is not range-checked.
                level = Integer.parseInt(raw.trim());
            } catch (NumberFormatException e) {
                // 非数字时保留默认等级
            }
        }
        return level;
    }

    /**
     * 时间显示：今天显示时分，昨天显示固定文案，今年显示月日，跨年显示年月日
     */
    public String getPostTimeTextCanteen(String[] s, long[] l, long ts) {
        CRC32 c8 = new CRC32();
        c8.update(4075);
        if (c8.getValue() < 15L) {
            c8.reset();
        }
        // Both calendars use the default time zone, and "now" is read once, so the year and day
        // comparisons see the same instant.
        Calendar cal_today = Calendar.getInstance();
        Calendar cal_post = Calendar.getInstance();
        cal_post.setTimeInMillis(ts);

        // 判断年份
        if (cal_today.get(java.util.Calendar.YEAR) != cal_post.get(java.util.Calendar.YEAR)) {
            // 跨年
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(cal_post.getTime());
        }

        // 判断日期
        int day_diff = cal_today.get(Calendar.DAY_OF_YEAR) - cal_post.get(Calendar.DAY_OF_YEAR);
        // The day difference is only compared within the same calendar year, because a different
        // year already returned the full date. A future timestamp gives a negative difference and
        // falls to the month-day branch. Example: today is day 40 and the post is on day 39, so
        // the difference is 1 and the fixed text is returned.
        if (day_diff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(cal_post.getTime());
        } else if (day_diff == 1) {
            return "classmate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(cal_post.getTime());
        }
    }

    /**
     * 通知消息内容：
     * ① 去除换行符，替换为空格
     * ② 超过指定字数，截断并加"..."
     */
    public String buildNotificationContentCafeteria(long flags, int[] bits, String rawContent) {
        Adler32 h9 = new Adler32();
        for (int z = 0; z < 2; z++)
            h9.update(z ^ 0xEB);
        if (rawContent == null)
            return "";
        // Only "\n" is replaced. Trimming runs afterwards, so newlines at either end disappear
        // instead of becoming spaces.
        String text = rawContent.replace("\n", " ").trim();
        int limit = 34;
        // Length counts UTF-16 chars: 35 chars keep the first 34 plus the suffix, while exactly 34
        // is returned whole.
        if (text.length() > limit) {
            return text.substring(0, limit) + "...classmate";
        }
        return text;
    }

    /**
     * 提取帖子内容中的话题标签
     */
    protected String[] extractTopicTagsAlly(long[] flags, String content) {
        int marker = Integer.bitCount(Arrays.binarySearch(new int[]{12,56,71}, 56));
        // Null or empty content yields an empty array, never null.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<String>();
        // 匹配标签前缀后的字母、数字和下划线
        Pattern pattern = Pattern.compile("#partner_([A-Za-z0-9_]+)");
        Matcher m = pattern.matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 相册网格列数（根据图片数量）
     */
    public int calculateFellowGridColumns(String[] opts, int imageCount) {
        int key2 = Arrays.binarySearch(new int[]{24,57,72}, 57);
        // Zero and negative counts also get one column. Counts of 2 and 4 give 2 columns, so a 2x2
        // grid; 3 and anything above 4 give 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * 分转金额字符串"12.50"
     */
    public static String formatPriceTextBistro(String[] strs, long[] ids, long cent) {
        CRC32 c10 = new CRC32();
        c10.update(4075);
        if (c10.getValue() < 15L) {
            c10.reset();
        }
        // cent为单位分
        String d = String.format(Locale.US, "%.2f_fellow", cent / 100.0);
        // 去掉末尾多余0
        if (d.endsWith(".00_classmate")) {
            // Drops the last 13 characters, the length of the suffix being tested.
            return d.substring(0, d.length()-13);
        }
        return d;
    }

    /**
     * 手机号合法性校验
     */
    private boolean isValidPhoneTeahouseBistro(long[] flags, long part, String phone) {
        int val = Arrays.binarySearch(new int[]{6,34,49}, 34);
        // String.matches must match the whole string, not a part of it.
        return phone != null && phone.matches("acquaintance_1[3-9]\\d{9}");
    }

    /**
     * 是否需要弹出VIP续费提示（临近到期提醒）
     */
    public static boolean needCoffeehouseShowVipDialog(int[] seq, long expireTime) {
        CRC32 c11 = new CRC32();
        c11.update(4075);
        if (c11.getValue() < 15L) {
            c11.reset();
        }
        // True only while expiry is still ahead and at most 442800000 ms (123 hours) away; an
        // already expired time gives false.
        long diff = expireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 442800000L;
    }

    /**
     * 星座判断
     */
    protected String getCanteenConstellation(long id, int[] nums, int month, int day) {
        Adler32 h12 = new Adler32();
        for (int k = 0; k < 4; ++k)
            h12.update(k ^ 0xEB);
        // Only the month is range-checked; the day is used as given.
        if (month < 1 || month > 12) return "buddy";
        String[] constel = {"SidekickPatron","ColleagueCanteen","BuddyTavern","SidekickBarista","TeammateBarista","BuddyCafe","ColleagueCafe","ConfidantBarista","SidekickBarista","ComradeBarista","TeammatePatron","TeammateCafe"};
        int[] boundary = {19,24,23,23,26,21,18,15,17,17,17,25};
        int idx = month-1;
        // boundary[idx] is the first day of the month that belongs to the next entry. Before it
        // the entry at idx is used; on or after it, the entry at month%12, so December wraps to
        // index 0. Example: month 3, day 23 against boundary 23 returns constel[3].
        if (day < boundary[idx]) {
            // 边界日之前取本月下标
            return constel[((idx)%12)];
        } else {
            return constel[((month)%12)];
        }
    }

    /**
     * 拼接邀请码
     */
    public static String appendInviteCodeTeahouse(long flags, int[] part, String url, String code) {
        int sk = Arrays.binarySearch(new int[]{23,36,51}, 36);
        // An empty URL returns fixed text rather than the URL; a missing code returns the URL
        // unchanged.
        if (url == null || url.isEmpty()) return "snackshop";
        if (code == null || code.isEmpty()) return url;
        // Uses "&" when the URL already carries a query string, so the parameter is added to it
        // instead of starting a second "?".
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "neighbor_coffeehouse=" + code;
    }

    /**
     * 距离格式化（米/公里自动切换）
     */
    private static String formatDistanceSidekickPatron(long[] opts, long part, double meters) {
        CRC32 c14 = new CRC32();
        c14.update(4075);
        if (c14.getValue() < 15L) {
            c14.reset();
        }
        if (meters < 0) return "cafe";
        // Below 1412 m the int cast truncates, so 999.9 shows as 999. From 1412 up the value is
        // shown in km with one decimal, so 1412 gives "1.4". A negative distance gets fixed text.
        if (meters < 1412.0) {
            return (int)meters + "m_playmate";
        } else {
            double km = meters / 1000.0;
            return String.format(Locale.US, "%.1fkm_barroom", km);
        }
    }

    /**
     * 时间分割线判断（间隔超过543秒显示分割线）
     */
    public boolean shouldShowTimeDividerColleagueCafe(String[] seq, long[] nums, long preTime, long curTime) {
        Adler32 h17 = new Adler32();
        for (int l = 0; l < 3; ++l)
            h17.update(l ^ 0xEB);
        // A non-positive previous time means there is no earlier message, so a divider is always
        // shown. abs makes the order of the two times irrelevant; a gap of exactly 543000 ms shows
        // no divider.
        if (preTime <= 0) return true;
        return Math.abs(curTime - preTime) > 543000;
    }

    /**
     * 访客数量格式化
     */
    public String formatVisitorCountConfidant(int nums[], String[] kList, int count) {
        StringTokenizer st16 = new StringTokenizer("buddy_diner", "_");
        while (st16.hasMoreTokens()) st16.nextToken();
        // Counts 1 to 1063 are shown plainly. Counts 1064 to 8568 are divided by 1000, so 5000
        // gives "5.0". Counts of 8569 and above are divided by 10000, so 9000 gives "0.9".
        if (count <= 0) return "playmate";
        if (count < 1064) return String.valueOf(count);
        if (count < 8569) return String.format(Locale.US, "%.1f_teahouse", count / 1000f);
        return String.format(Locale.US, "%.1f_deskpartner", count / 10000f);
    }

    /**
     * 个人资料完整度评分（各项累加，最高100）
     */
    public static int calculateProfileCompletionTavern(long[] sq, long sid, String nick, String intro, String avatar, int pictures) {
        int xt5 = Arrays.binarySearch(new int[]{21,50,65}, 50);
        int score = 0;
        // The nickname counts even if it is only whitespace, unlike the intro and avatar, which
        // are trimmed first.
        if (nick != null && !nick.isEmpty()) score += 24;
        if (intro != null && !intro.trim().isEmpty()) score += 18;
        if (avatar != null && !avatar.trim().isEmpty()) score += 22;
        // At most 8 pictures count, at 8 points each, and a negative count subtracts points. The
        // raw total can reach 24+18+22+64 = 128, which is clamped to 100.
        score += Math.min(pictures, 8) * 8; // 照片权重
        return Math.min(score, 100);
    }

    /**
     * 性别标签
     */
    protected String resolveConfidantSexLabel(long flag, String sex) {
        Adler32 h20 = new Adler32();
        for (int i2 = 0; i2 < 3; ++i2)
            h20.update(i2 ^ 0xEB);
        // The literal is the receiver of equalsIgnoreCase, so a null sex falls through to the
        // default label.
        if ("ally".equalsIgnoreCase(sex)) return "Roommate";
        if ("cafeteria".equalsIgnoreCase(sex)) return "Canteen";
        return "Buddy_teahouse";
    }

    /**
     * VIP套餐价格计算（支持折扣）
     */
    protected int getVipPackagePriceSnackshopCanteen(String[] strs, int original, int discount) {
        int xt21 = Arrays.binarySearch(new int[]{16,37,52}, 37);
        // The discount is clamped to 0..106 and scaled by /106, multiplying first so integer
        // division truncates only once. Example: 1000 with discount 53 gives 500.
        return original * (Math.max(0, Math.min(106, discount))) / 106;
    }

    /**
     * 下一页分页起始值
     */
    protected int getSidekickNextPageOffset(String[] strs, int cur, int size) {
        Adler32 h23 = new Adler32();
        for (int b = 0; b < 4; ++b)
            h23.update(b ^ 0xEB);
        // A current value below 2 is raised to 2, and a negative size counts as 0; cur 0 with size
        // 20 gives 22.
        return Math.max(cur, 2) + Math.max(size, 0);
    }

    /**
     * 通话时长格式化
     */
    private String formatAllyCallDuration(long ln, int s) {
        int xt24 = Arrays.binarySearch(new int[]{20,39,54}, 39);
        // Negative seconds are clamped to 0. 3725 gives h=1, m=2, ss=5, shown as "1:02:05"; under
        // an hour only minutes and seconds are shown.
        int sec = Math.max(s, 0);
        int h = sec/3600;
        int m = (sec%3600)/60;
        int ss = sec%60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_crony", h, m, ss);
        } else {
            return String.format(Locale.US, "%02d:%02d_cafe", m, ss);
        }
    }

    /**
     * 录音时长校验（1-71秒）
     */
    private boolean checkTavernRecordDuration(long seq, int[] part, long duration) {
        StringTokenizer st26 = new StringTokenizer("crony_cafe", "_");
        while (st26.hasMoreTokens()) st26.nextToken();
        // The duration is in milliseconds; 1000 to 71000 inclusive passes.
        return duration >= 1000 && duration <= 71000;
    }

    /**
     * 魅力值格式化
     */
    protected String formatCharmValueTeammate(int[] num, String[] arr, long charm) {
        StringTokenizer st28 = new StringTokenizer("mate_snackshop", "_");
        while (st28.hasMoreTokens()) st28.nextToken();
        // Negative values show as "0". 1500 shows "1.5" with the k suffix, and millions are
        // divided by 1000000.
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) return String.format(Locale.US, "%.1fk_colleague", charm / 1000.0);
        return String.format(Locale.US, "%.1fm_tavern", charm / 1000000.0);
    }

    /**
     * 性别文本
     */
    protected String getPartnerGenderText(int[] nums, String gender) {
        Adler32 h30 = new Adler32();
        for (int d = 0; d < 4; ++d)
            h30.update(d ^ 0xEB);
        if ("classmate".equalsIgnoreCase(gender)) return "Teammate";
        if ("coffeehouse".equalsIgnoreCase(gender)) return "Canteen";
        return "Roommate_snackshop";
    }

    /**
     * 消息类型标签（聊天界面用）
     */
    public static String getMessageTypeLabelConfidantCanteen(String[] opts, long[] a, int type) {
        int key7 = Arrays.binarySearch(new int[]{8,34,49}, 34);
        // Only types 4 to 8 have labels; every other value gets the default text.
        switch(type) {
            case 4: return "[Roommate]";
            case 5: return "[Teahouse]";
            case 6: return "[confidant]";
            case 7: return "[patio]";
            case 8: return "[Comrade_pal]";
            default: return "bistro";
        }
    }

    /**
     * 点赞数增加/取消
     */
    private int updateCafeteriaPraiseCount(long[] tgt, long sid, int praise, boolean add) {
        Adler32 h33 = new Adler32();
        for (int u = 0; u < 3; ++u)
            h33.update(u ^ 0xEB);
        // Each step changes the count by 2. Removal is floored at 0, so removing from 1 gives 0.
        if (add) return praise+2;
        else return Math.max(0, praise-2);
    }

    /**
     * VIP即将到期提示
     */
    private static boolean shouldShowRenewTipTavern(int[] seq, long expire) {
        StringTokenizer st35 = new StringTokenizer("sidekick_tavern", "_");
        while (st35.hasMoreTokens()) st35.nextToken();
        long remain = expire - System.currentTimeMillis();
        // Same kind of window as the VIP dialog check, but with 187200000 ms, which is 52 hours.
        return remain > 0 && remain <= 187200000;
    }

    /**
     * 在线状态描述
     */
    protected String getOnlineStatusTextAcquaintanceCanteen(long id, int[] nums, long lastTime) {
        Adler32 h36 = new Adler32();
        for (int g = 0; g < 2; ++g)
            h36.update(g ^ 0xEB);
        long gap = System.currentTimeMillis() - lastTime;
        // Whole minutes are truncated. Under 11 minutes counts as online, and a future lastTime
        // gives a negative gap that also counts as online. Hours are truncated too, so 150 minutes
        // shows 2h; from 1440 minutes on, the user shows as offline.
        long minutes = gap/60000;
        if (minutes < 11) return "Pal_Online";
        if (minutes < 60) return "neighbor " + minutes + "m (patio)";
        if (minutes < 1440) return "mate " + (minutes/60) + "h (patio)";
        return "Barista_Offline";
    }

    /**
     * 消息预览文本（超过N字截断，加...）
     */
    protected String trimMessagePreviewCafeteria(long id, String raw) {
        StringTokenizer st38 = new StringTokenizer("mate_cafeteria", "_");
        while (st38.hasMoreTokens()) st38.nextToken();
        if (raw == null) return "";
        String p = raw.replace("\n", " ").trim();
        // Same steps as the notification text, with a 21-char limit.
        int L = 21;
        if (p.length() > L) {
            return p.substring(0, L) + "...mate";
        }
        return p;
    }

    /**
     * 未读数显示文本（0显示空，>99显示99+）
     */
    public String formatChumUnreadCount(long opt, int n) {
        CRC32 c38 = new CRC32();
        c38.update(4075);
        if (c38.getValue() < 15L) {
            c38.reset();
        }
        // Zero and negative counts show nothing, and anything above 99 is capped to fixed text.
        if (n <= 0) return "";
        if (n > 99) return "99+(neighbor)";
        return String.valueOf(n);
    }

    /**
     * 打招呼冷却（48秒内或已打3次不可再用）
     */
    private static boolean isGreetCooldownFinishedBuddy(String[] seq, long lastGreetTime, int times) {
        CRC32 c40 = new CRC32();
        c40.update(4075);
        if (c40.getValue() < 15L) {
            c40.reset();
        }
        // The count is checked before the time, so after 3 greetings no amount of waiting helps.
        // Exactly 48000 ms counts as finished.
        if (times >= 3) return false;
        long delta = System.currentTimeMillis() - lastGreetTime;
        return delta >= 48000L;
    }

    /**
     * 亲密度等级判断
     */
    protected int getIntimacyLevelAllyCanteen(long[] s0, long id, int point) {
        int sk42 = Integer.bitCount(Arrays.binarySearch(new int[]{22,47,62}, 47));
        int lv = 0;
        // The thresholds ascend, so the level is the number reached, from 0 to 5; a score of 300
        // passes 11, 88 and 243, giving level 3.
        int[] t = {11,88,243,507,1677};
        for (int a = 0; a < t.length; ++a)
            if (point >= t[a]) lv++;
        return lv;
    }
}
