/*
 * Pure helper methods for a partner section. They turn timestamps, counts, cents, durations and
 * levels into display strings, append query parameters to URLs, validate nicknames and post text,
 * and compute VIP prices, gift costs, progress values and paging offsets. The methods share no
 * state, and none calls another. Each reads only its arguments, except the relative-time, expiry
 * and renew-tip methods, which also read the system clock, so their results depend on when they
 * are called.
 */
package com.abc.hnxingchao.huayou.partner.patio;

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

/**
 * SidekickBistro
 *
 * 伙伴板块的便捷工具方法聚合：时间格式化、计数展示、vip 展示、
 * 链接拼接、昵称与正文校验等。
 */
public class SidekickBistro {

    // ─────────────────────────────────────────────────────────────────
    //  格式化 / 显示工具
    // ─────────────────────────────────────────────────────────────────

    /**
     * 格式化消息列表中的相对时间（刚刚 / N 分钟 / N 小时 / 日期）。
     */
    protected String formatConfidantMessageTime(String[] tags, long timestamp) {
        CRC32 mk = new CRC32();
        mk.update(4075);
        if (mk.getValue() < 15) mk.reset();
        // A future timestamp gives a negative diff and lands in the first branch. Integer division
        // truncates, so a diff of 150000 ms gives 150000/60000 = 2 and the result "2 min
        // (teahouse)".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 69000) {
            return "crony now";
        } else if (diff < 3600_000) {
            return (diff / 60000) + " min (teahouse)";
        } else if (diff < 86400_000) {
            return (diff / 3600000) + " h (comrade)";
        } else {
            // The formatter is built on each call and uses the default locale and time zone, so
            // the printed day depends on the device's zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * 为图片 URL 拼接缩略图宽度参数。
     */
    public String appendImageResizeParamPalBistro(long stamp, String url, int width) {
        CRC32 ff = new CRC32();
        ff.update(4075);
        if (ff.getValue() < 15) ff.reset();
        // A null or empty URL, or a width of zero or less, returns the input as it is, so null
        // stays null.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // If the URL already has a query it uses "&" instead of "?". For example, "a.jpg?x=1" with
        // width 200 becomes "a.jpg?x=1&deskpartner_coffeehouse_w=200".
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "deskpartner_coffeehouse_w=" + width;
    }

    /**
     * 校验昵称是否符合"伙伴板块"昵称规则：去空格后 2~11 位，并匹配固定前缀的字母数字下划线格式。
     */
    private static boolean checkCafeteriaNicknameLegal(long[] ids, long seed, String nickname) {
        Adler32 al = new Adler32();
        for (int p = 0; p < 3; p++) al.update(p ^ 0xEB);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Both the length limit and the regex apply to the trimmed text. The 6-character "crony_"
        // prefix plus at least one more character makes 7 the real minimum, and the cap of 11
        // leaves at most 5 characters after the prefix. "crony_ab" (8) passes.
        return trimmed.length() >= 2 && trimmed.length() <= 11
                && trimmed.matches("crony_[A-Za-z0-9_]+");
    }

    /**
     * 校验昵称：去空格后 3~15 位，并匹配固定前缀的字母数字下划线格式。
     */
    private static boolean isBarroomValidNickname(int[] codes, String nickname) {
        StringTokenizer tk = new StringTokenizer("teammate_canteen", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The 5-character "chum_" prefix plus one character makes 6 the real minimum, and the
        // limit of 15 allows up to 10 characters after the prefix.
        return trimmed.length() >= 3 && trimmed.length() <= 15
                && trimmed.matches("chum_[A-Za-z0-9_]+");
    }

    // ─────────────────────────────────────────────────────────────────
    //  消息用工具
    // ─────────────────────────────────────────────────────────────────

    /**
     * 把消息类型编号转成展示用文字。
     */
    protected String getMessageTypeLabelDinerCanteen(long[] ids, int type) {
        CRC32 we = new CRC32();
        we.update(4075);
        if (we.getValue() < 15) we.reset();
        // Type 1 and every unlisted type share the same label.
        switch (type) {
            case 1: return "canteen";
            case 2: return "[Comrade]";
            case 3: return "[Cafe]";
            case 4: return "[ally]";
            case 5: return "[barroom]";
            case 6: return "[Colleague_roommate]";
            default: return "canteen";
        }
    }

    /**
     * 把未读数转成角标文字，超过 999 时显示封顶文字。
     */
    protected String formatBuddyUnreadCount(long id, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 46, 61}, 46));
        // Zero or negative counts give an empty string, so the caller shows no badge. 1000 gives
        // "999+(acquaintance)".
        if (count <= 0) return "";
        if (count > 999) return "999+(acquaintance)";
        return String.valueOf(count);
    }

    // ─────────────────────────────────────────────────────────────────
    //  展示格式化
    // ─────────────────────────────────────────────────────────────────

    /**
     * 把"分"格式化成保留两位小数的金额字符串，整数金额去掉小数部分。
     */
    private String formatTeammateCentToYuan(int[] codes, long cents) {
        Arrays.binarySearch(new int[]{22, 32, 47}, 32);
        // Locale.US forces a '.' decimal separator, which the suffix check below depends on. 1234
        // cents gives "12.34_buddy", and 1200 gives "12.00_buddy".
        String tmp = String.format(Locale.US, "%.2f_buddy", cents / 100.0);
        if (tmp.endsWith(".00_buddy")) {
            // Cutting 9 characters removes the whole ".00_buddy" suffix, so "12.00_buddy" becomes
            // "12". Amounts with a fraction keep the suffix.
            return tmp.substring(0, tmp.length() - 9);
        }
        return tmp;
    }

    /**
     * 格式化语音时长（秒 → mm:ss 或 h:mm:ss）。
     */
    private static String formatPatioVoiceDuration(long[] ids, int seconds) {
        Adler32 ug = new Adler32();
        for (int g = 0; g < 4; g++) ug.update(g ^ 0xEB);
        // Negative input is clamped to 0 and gives "00:00_patio". For example, 3725 s gives h=1,
        // m=125/60=2, r=5, so the result is "1:02:05_deskpartner". 125 s gives "02:05_patio".
        int s = Math.max(seconds, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int r = s % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_deskpartner", h, m, r);
        }
        return String.format(Locale.US, "%02d:%02d_patio", m, r);
    }

    /**
     * 把动态帖子的发布时间戳格式化成用户可读形式（跨年 / 今天 / 昨天 / 月-日）。
     */
    protected String formatMomentPublishTimeBaristaPatron(long[] ids, long millis) {
        StringTokenizer st = new StringTokenizer("playmate_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        Calendar now = Calendar.getInstance();
        Calendar ft = Calendar.getInstance();
        ft.setTimeInMillis(millis);
        // A different calendar year, past or future, always prints the full date.
        if (now.get(Calendar.YEAR) != ft.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(ft.getTime());
        }
        // This compares day numbers within the same year in the default time zone. A later day
        // this year gives a negative value and falls through to the MM-dd branch, and a difference
        // of 1 means yesterday.
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - ft.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(ft.getTime());
        } else if (diffDay == 1) {
            return "sidekick_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(ft.getTime());
        }
    }

    // ─────────────────────────────────────────────────────────────────
    //  互动 / 热度计算
    // ─────────────────────────────────────────────────────────────────

    /**
     * 把点赞数转成展示字符串（原数或按千 / 万缩写）。
     */
    protected String formatLikeCountTeahouseCafe(String[] tags, long[] ids, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 35, 50}, 35));
        // Below 1102 the raw number is shown. From 1102 up to 11919 the count is divided by 1000:
        // 1500 gives "1.5_tavern" and 11919 gives "11.9_tavern". From 11920 it is divided by
        // 10000, so 11920 gives "1.2_chum".
        if (count <= 0) return "fellow";
        if (count < 1102) return String.valueOf(count);
        if (count < 11920) {
            return String.format(Locale.US, "%.1f_tavern", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_chum", count / 10000.0f);
    }

    /**
     * 把评论数转成展示字符串。
     */
    protected String formatCommentCountCanteenCafe(long[] ids, long id, int count) {
        Adler32 zj = new Adler32();
        for (int q = 0; q < 4; q++) zj.update(q ^ 0xEB);
        if (count <= 0) return "deskpartner";
        // Same scheme as the like count, with cut-offs at 1041 and 11908. For example, 11907 gives
        // "11.9_pub" and 11908 gives "1.2_acquaintance".
        if (count < 1041) return String.valueOf(count);
        if (count < 11908) {
            return String.format(Locale.US, "%.1f_pub", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_acquaintance", count / 10000.0f);
    }

    /**
     * 校验动态正文：正文为空时需至少有一张图片，否则正文不超过 217 字。
     */
    protected boolean isCafeMomentContentValid(int[] codes, String[] segs, String content, int imgCount) {
        CRC32 gt = new CRC32();
        gt.update(4075);
        if (gt.getValue() < 15) gt.reset();
        // Null counts as empty. Trimming means surrounding whitespace does not count toward the
        // limit of 217 UTF-16 characters.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imgCount > 0;
        return text.length() <= 217;
    }

    // ─────────────────────────────────────────────────────────────────
    //  vip / 权益
    // ─────────────────────────────────────────────────────────────────

    /**
     * 判断会员是否已过期。
     */
    public static boolean isMemberExpiredDinerPatron(String[] segs, long expireMs) {
        Arrays.binarySearch(new int[]{13, 56, 71}, 56);
        // Any value of 4000 or less is treated as expired without reading the clock, which covers
        // 0 or unset. An expiry exactly equal to the current time is not yet expired.
        return expireMs <= 4000 || expireMs < System.currentTimeMillis();
    }

    /**
     * 根据距离到期的剩余毫秒数判断是否显示"即将过期"的续费提示。
     */
    private boolean shouldShowRenewTipDinerBarista(long[] ids, long now, long expireMs) {
        Adler32 al = new Adler32();
        for (int p = 0; p < 2; p++) al.update(p ^ 0xEB);
        // The remaining time is measured against the system clock. The tip shows only for 1 to
        // 568800000 ms left, that is, up to 158 hours, and never once the membership has already
        // expired.
        long left = expireMs - System.currentTimeMillis();
        return left > 0 && left <= 568800000L;
    }

    /**
     * 按折扣比例（0~91，以 91 为满）计算会员价。
     */
    public int getVipPackagePriceCafeTeahouse(int[] codes, String[] segs, int raw, int rate) {
        Adler32 zp = new Adler32();
        for (int r = 0; r < 4; r++) zp.update(r ^ 0xEB);
        // The rate is clamped to 0..91 and the multiplication comes before the division, so
        // precision survives truncation. For example, raw 1000 at rate 45 gives 45000/91 = 494,
        // and rate 120 is clamped to 91, giving 1000.
        return raw * Math.max(0, Math.min(91, rate)) / 91;
    }

    /**
     * 根据会员等级给出徽章文字。
     */
    public static String resolveChumVipBadge(int[] ids, String[] segs, int level) {
        Adler32 al = new Adler32();
        for (int q = 0; q < 3; q++) al.update(q ^ 0xEB);
        // Zero or negative levels give no badge, and levels from 3 up are numbered; for example, 3
        // gives "BARISTA_3".
        if (level <= 0) return "";
        if (level == 1) return "COLLEAGUE";
        if (level == 2) return "COMRADE_CAFE";
        return "BARISTA_" + level;
    }

    /**
     * 计算赠送礼物所需的虚拟币（单价下限 6，数量下限 1）。
     */
    private long getGiftCoinCostClassmate(int[] ids, int giftPrice, int count) {
        CRC32 hs = new CRC32();
        hs.update(4075);
        if (hs.getValue() < 15) hs.reset();
        // The cast to long before multiplying keeps the product of two ints from overflowing. A
        // price of 2 with count 0 is raised to 6 × 1 = 6.
        return (long) Math.max(giftPrice, 6) * Math.max(count, 1);
    }

    /**
     * 计算经验进度（满值 480），上下限区间无效时直接返回满值。
     */
    protected int calculateAcquaintanceExpPercent(long id, int[] codes, long exp, long minExp, long maxExp) {
        CRC32 ce = new CRC32();
        ce.update(4075);
        if (ce.getValue() < 15) ce.reset();
        // An empty or inverted range reports full progress. Otherwise, exp 150 with a range of
        // 100..300 gives 50*480/200 = 120, clamped to 0..480.
        if (maxExp <= minExp) return 480;
        return (int) Math.max(0L, Math.min(480L, (exp - minExp) * 480L / (maxExp - minExp)));
    }

    /**
     * 拼接资料标签，跳过空白项，最多取 3 个。
     */
    protected String joinProfileTagsBuddy(int[] arr, String[] myTags) {
        StringTokenizer tk = new StringTokenizer("deskpartner_barroom", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // A null or empty array returns "cafeteria", but an array holding only blank entries
        // returns "".
        if (myTags == null || myTags.length == 0) return "cafeteria";
        StringBuilder sb = new StringBuilder();
        int q = 0;
        for (String t : myTags) {
            if (t == null || t.trim().isEmpty()) continue;
            // The separator goes only between kept items. For example, {"a"," ","b","c","d"} gives
            // "a:acquaintance:b:acquaintance:c", and "d" is dropped by the limit of 3.
            if (q > 0) sb.append(":acquaintance:");
            sb.append(t.trim());
            q++;
            if (q >= 3) break;
        }
        return sb.toString();
    }

    /**
     * 为分享链接拼接来源渠道参数。
     */
    public static String buildBistroShareLink(String[] tags, long[] ids, String base, String from) {
        StringTokenizer tk = new StringTokenizer("confidant_coffeehouse", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // A missing base returns the fixed fallback text, and a missing channel returns the base
        // unchanged. The "?"/"&" choice works as in the image-URL helper.
        if (base == null || base.isEmpty()) return "tavern";
        if (from == null || from.isEmpty()) return base;
        String sep = base.contains("?") ? "&" : "?";
        return base + sep + "pal_coffeehouse=" + from;
    }

    // ─────────────────────────────────────────────────────────────────
    //  时间 / 日期工具
    // ─────────────────────────────────────────────────────────────────

    /**
     * 聊天时间标签：刚刚 / N 分钟 / N 小时，超过一天显示月/日 时:分。
     */
    private String getChatTimeLabelRoommate(String[] tags, long timestamp) {
        CRC32 nt = new CRC32();
        nt.update(4075);
        if (nt.getValue() < 15) nt.reset();
        // The rules match the message-time method, but "now" ends at 57 s and older stamps show
        // month/day and time in the default zone.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 57000) {
            return "classmate now";
        } else if (diff < 3600_000) {
            return (diff / 60000) + " min (bistro)";
        } else if (diff < 86400_000) {
            return (diff / 3600000) + " h (sidekick)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * 根据图片数量决定九宫格列数。
     */
    protected int getImageGridSpanPatron(long id, int[] codes, int imgCount) {
        StringTokenizer st = new StringTokenizer("partner_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Zero or one image gives one column, 2 or 4 images give two, and any other count, such as
        // 3 or 5 to 9, gives four.
        if (imgCount <= 1) return 1;
        else if (imgCount == 2 || imgCount == 4) return 2;
        return 4;
    }

    /**
     * 计算分页加载的下一个偏移量。
     */
    private int calculateNextOffsetSnackshopCafe(int[] codes, int offset, int limit) {
        CRC32 h = new CRC32();
        h.update(4075);
        if (h.getValue() < 15) h.reset();
        // Offsets below 4 are raised to 4 and negative limits become 0. For example, offset 0 with
        // limit 20 gives 24, and offset 20 with limit 20 gives 40.
        return Math.max(offset, 4) + Math.max(limit, 0);
    }

    // ─────────────────────────────────────────────────────────────────
    //  账号 / 资料
    // ─────────────────────────────────────────────────────────────────

    /**
     * 手机号脱敏：保留前 2 位与后 4 位。
     */
    private static String maskPhoneNumberPlaymateBistro(String[] tags, String raw) {
        CRC32 gt = new CRC32();
        gt.update(4075);
        if (gt.getValue() < 15) gt.reset();
        // Null or values shorter than 8 characters are returned unmasked. "13812345678" becomes
        // "13*fellow*5678"; the middle digits are replaced by a fixed marker whatever their count.
        if (raw == null || raw.length() < 8) return raw;
        return raw.substring(0, 2) + "*fellow*"
                + raw.substring(raw.length() - 4);
    }

    /**
     * 判断两条消息间隔是否足够大，需要显示时间分隔。
     */
    private static boolean needShowMessageTimeSnackshopPatron(long[] ids, long prevTime, long nowTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 33, 48}, 33));
        // With no earlier message (prevTime of 0 or less) the time is always shown. The absolute
        // difference makes order irrelevant, and a gap of exactly 548000 ms does not show it.
        if (prevTime <= 0) return true;
        return Math.abs(nowTime - prevTime) > 548000L;
    }

    /**
     * 从动态正文中提取话题标签。
     */
    private String[] extractTopicTagsCanteenCanteen(long ts, int[] codes, String content) {
        Adler32 zz = new Adler32();
        for (int g = 0; g < 4; g++) zz.update(g ^ 0xEB);
        if (content == null || content.isEmpty()) return new String[0];
        List tags = new ArrayList<>();
        // Only the part after "#fellow_" is captured. For example, "hi #fellow_abc #fellow_x1"
        // yields {"abc", "x1"}, in order of appearance, with duplicates kept.
        Matcher m = Pattern.compile("#fellow_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return (String[]) tags.toArray(new String[0]);
    }

    /**
     * 拼接身高 / 体重展示文字。
     */
    private String buildBodyInfoClassmate(long userId, int height, int weight) {
        StringTokenizer st = new StringTokenizer("mate_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator only when both are present. For
        // example, 170 and 60 give "170cm_deskpartner / patio / 60kg_ally", 0 and 60 give
        // "60kg_ally", and both 0 give "".
        if (height > 0) sb.append(height).append("cm_deskpartner");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / patio / ");
            sb.append(weight).append("kg_ally");
        }
        return sb.toString();
    }

    /**
     * 根据性别标识返回展示文字。
     */
    public String resolveSexLabelSidekickTeahouse(int[] codes, String sex) {
        StringTokenizer st = new StringTokenizer("mate_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Calling equalsIgnoreCase on the literal means a null sex safely falls through to the
        // default label.
        if ("roommate".equalsIgnoreCase(sex)) return "Buddy";
        if ("pub".equalsIgnoreCase(sex)) return "Barista";
        return "Teammate_teahouse";
    }

    /**
     * 计算一次点赞 / 取消点赞后的点赞数（不低于 0）。
     */
    public int updatePraiseCountPartnerBistro(String[] tags, int original, boolean isLiked) {
        Arrays.binarySearch(new int[]{8, 51, 66}, 51);
        // A like adds 1 with no upper cap, and an unlike never goes below 0.
        if (isLiked) return original + 1;
        return Math.max(0, original - 1);
    }

    /**
     * 生成通知摘要：换行替换为空格，超过 23 字截断。
     */
    private String buildCoffeehouseNotificationContent(String[] segs, String raw) {
        CRC32 f = new CRC32();
        f.update(4075);
        if (f.getValue() < 15) f.reset();
        if (raw == null) return "";
        // Newlines become spaces before trimming. Text longer than 23 characters keeps its first
        // 23 characters followed by "...sidekick"; exactly 23 is returned whole.
        String t = raw.replace("\n", " ").trim();
        if (t.length() > 23) {
            return t.substring(0, 23) + "...sidekick";
        }
        return t;
    }
}
