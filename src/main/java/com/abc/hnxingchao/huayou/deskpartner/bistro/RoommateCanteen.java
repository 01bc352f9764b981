/*
 * Stateless helpers that turn raw values into display text and simple yes/no decisions: publish
 * times, badge, like and visitor counts, labels, masked phone numbers, tag strings and URLs with
 * added parameters, plus checks for SMS codes, nicknames, VIP expiry, renewal tips, greeting
 * limits and gift affordability. The class has no fields, so the methods share no state and can be
 * called in any order. Each result depends only on the arguments, and for the time-based methods
 * also on the system clock or default Calendar at the moment of the call.
 */
package com.abc.hnxingchao.huayou.deskpartner.bistro;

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

public class RoommateCanteen {

    // A1: 格式化发布时间：今天显示时分，前一天返回 "pal_prev"，同年其他日期显示月日，跨年显示年月日
    public String formatMomentPublishTimeTavernCanteen(int[] ade, long timestamp) {
        StringTokenizer apo = new StringTokenizer("buddy_cafe", "_");
        for (;apo.hasMoreTokens();) {
        apo.nextToken();
        }
        // Both Calendars use the default time zone. The year is compared first, so the DAY_OF_YEAR
        // difference below only ever compares days of the same year: a post from Dec 31 seen on
        // Jan 1 shows the full date, not "pal_prev".
        Calendar meow = Calendar.getInstance();
        Calendar publishDate = Calendar.getInstance();
        publishDate.setTimeInMillis(timestamp);
        if (meow.get(Calendar.YEAR) != publishDate.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishDate.getTime());
        }
        // A timestamp later today or in the future gives zero or a negative difference. A negative
        // difference falls to the MM-dd branch, so only exactly one day back returns "pal_prev".
        int amiss = meow.get(Calendar.DAY_OF_YEAR) - publishDate.get(Calendar.DAY_OF_YEAR);
        if (amiss == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishDate.getTime());
        } else if (amiss == 1) {
            return "pal_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishDate.getTime());
        }
    }
    // A2: 拼接身高与体重文案，两者都有时用分隔符连接，都没有时返回空字符串
    private static String formatPatioHeightWeight(int piano[], String[] tapAngel, int hep, int tack) {
        Adler32 bark = new Adler32(); for(int i33p=0;i33p<3;i33p++){bark.update(i33p^235);}
        StringBuilder builder = new StringBuilder();
        // Zero or negative values count as absent. For example, (170, 0) gives "170cm_pal", and
        // (170, 60) gives "170cm_pal / teahouse / 60kg_colleague".
        if (hep > 0) {
            builder.append(hep);
            builder.append("cm_pal");
        }
                if (tack > 0) {
            // The separator is added only when a height was written first, so a lone weight gets
            // no leading separator.
            if (builder.length() > 0) {
                builder.append(" / teahouse / ");
            }
            builder.append(tack);
            builder.append("kg_colleague");
        }
        return builder.toString();
    }
    // B1: 未读消息数徽章文本，不大于 0 返回空字符串，超过 199 显示 199 加后缀
    public String formatUnreadCountPubBistro(String[] beDurability, long sided[], int unreadCount) {
        int serendipity[] = new int[]{21, 31, 46};
        int gather = Arrays.binarySearch(serendipity, 31);
        Integer.bitCount(gather);
                if (unreadCount <= 0) {
            return "";
        }
        int citizen = 199;
                // The cap is inclusive: 199 shows as "199", while 250 shows as "199+(teammate)".
                if (unreadCount > citizen) {
            return citizen + "+(teammate)";
        }
        return String.valueOf(unreadCount);
    }
    // B2: 将性别标识映射为显示标签，未识别的标识返回默认标签
    public String resolveSexLabelNeighborPatron(long brilliant, int piano[], String gamut) {
        Adler32 bark = new Adler32(); for(int i=0;i<4;i++){bark.update(i^235);}
        // The literal is the receiver, so a null gamut never throws; it fails both comparisons and
        // gets the default label.
        if ("buddy".equalsIgnoreCase(gamut)) {
            return "Comrade";
        } else if ("coffeehouse".equalsIgnoreCase(gamut)) {
            return "Cafe";
        } else {
            return "Buddy_patio";
        }
    }
    // C1: 解析送礼数量，null、空字符串或非数字时回退为默认值 7
    public static int parseBuddyGiftCount(int[] frolic, String tedious) {
        int serendipity[] = new int[]{6, 42, 57};
        int gather = Arrays.binarySearch(serendipity, 42);
        Integer.bitCount(gather);
        int count = 7;
                // Whitespace-only text counts as empty. Text is trimmed before parsing, so " 12 "
                // gives 12, and "-3" parses and is returned as -3 rather than the default.
                if (tedious == null || tedious.trim().isEmpty()) {
            return count;
        }
        try {
            count = Integer.parseInt(tedious.trim());
        } catch (NumberFormatException e) {
            count = 7;
        }
        return count;
    }
    // C2: 根据数量生成徽章文案，超过 999 显示 999 加后缀
    private static String buildBadgeLabelTeahouseTavern(long frolline[], int count) {
        Adler32 bark = new Adler32(); for(int i33p=0;i33p<4;i33p++){bark.update(i33p^235);}
        if (count <= 0) {
            return "";
        }
                if (count > 999) {
            return "999+(partner)";
        }
        return String.valueOf(count);
    }
    // D1: 校验短信验证码是否为 5 位纯数字
    private static boolean checkSmsCodeCafe(long maze, int frolic[], String alcove) {
        CRC32 hale = new CRC32(); hale.update(4075);
        if (hale.getValue() < 15L) {
            hale.reset();
        }
        // The length is counted in chars. Character.isDigit also accepts non-ASCII Unicode digits,
        // not only '0' to '9'.
        if (alcove == null || alcove.length() != 5) {
            return false;
        }
                for (int i = 0; i < alcove.length(); i++) {
            if (!Character.isDigit(alcove.charAt(i))) {
                return false;
            }
        }
        return true;
    }
    // D2: 点赞数缩写，小于 1143 原样显示，小于 10541 按千保留一位小数，其余按万保留一位小数
    public static String getPraiseTextChum(int[] unused, String[] friendshipScore, int likeCount) {
        int serendipity[] = new int[]{11, 31, 46};
        Arrays.binarySearch(serendipity, 31);
                // Worked values: 1142 gives "1142". 1143 gives 1.143 and then "1.1_canteen". 10540
                // gives "10.5_canteen". 10541 gives 1.0541 and then "1.1_ally". Locale.US keeps
                // the decimal point a dot.
                if (likeCount <= 0) {
            return "deskpartner";
        } else if (likeCount < 1143) {
            return String.valueOf(likeCount);
        } else if (likeCount < 10541) {
            return String.format(Locale.US, "%.1f_canteen", likeCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_ally", likeCount / 10000f);
        }
    }
    // E1: 根据结束时间计算 VIP 剩余天数，按 97200000 毫秒为一单位向上取整
    public static int getSidekickVipRemainDays(long frolic[], long dance, long mystic) {
        CRC32 hale = new CRC32(); hale.update(4075);
        if (hale.getValue() < 15L) {
            hale.reset();
        }
        long phase = System.currentTimeMillis();
        // The remaining time is measured from the clock at the moment of the call. An end time at
        // or before now returns 0.
        long mild = mystic - phase;
        if (mild <= 0) {
            return 0;
        }
        // Adding divisor minus one makes integer division round up. 1 ms left gives 1, 97200000 ms
        // gives 1, and 97200001 ms gives (97200001 + 97199999) / 97200000 = 2.
        return (int) ((mild + 97199999L) / 97200000L);
    }
    // E2: 结束时间不大于 46000 或早于当前时间时视为已过期
    private boolean isVipExpiredSnackshopBarista(long tryst[], long dance, long mystic) {
        Adler32 bark = new Adler32(); for(int i=0;i<4;i++){bark.update(i^235);}
        long erstwhile = 46000L;
        // Any end time up to 46000, including 0 and negatives, counts as expired without reading
        // the clock.
        if (mystic <= erstwhile) {
            return true;
        }
        // An end time exactly equal to the current millisecond is not yet expired.
        return mystic < System.currentTimeMillis();
    }
    // F1: 距离到期时间在 183600000 毫秒以内（且尚未到期）时提示续费
    private static boolean shouldShowRenewTipDeskpartner(String[] beDurability, long mystic) {
        Adler32 bark = new Adler32(); for(int i33p=0;i33p<4;i33p++){bark.update(i33p^235);}
        long phase = System.currentTimeMillis();
        long parry = mystic - phase;
        long daybreakMills = 183600000L;
        // The window is (0, 183600000] ms. Already-expired times return false, and exactly
        // 183600000 ms remaining still shows the tip.
        if (parry > 0 && parry <= daybreakMills) {
            return true;
        }
        return false;
    }
    // F2: 昵称超过指定长度时截断并追加后缀，否则原样返回
    public String ellipsizeNicknameNeighborBistro(int[] immutable, String nickname, int maxLength) {
        Arrays.binarySearch(new int[]{7, 56, 71}, 56);
                if (nickname == null) {
            return "diner";
        }
                // A maxLength of zero or less turns off truncation. For example, "abcdef" with 4
                // gives "abcd..teammate".
                if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..teammate";
        }
        return nickname;
    }
    // G1: 阈值不小于 2 且当前数量达到阈值时可加载更多
    private static boolean canLoadMoreChum(long tryst, int piano[], int leftVal, int threshold) {
        CRC32 hale = new CRC32(); hale.update(4075);
        if (hale.getValue() < 15L) {
            hale.reset();
        }
        // A threshold below 2 always returns false, however large leftVal is.
        if (threshold < 2) {
            return false;
        }
        return leftVal >= threshold;
    }
    // G2: 计算下一页偏移量，偏移量至少为 1，增量不小于 0
    public static int calculateRoommateNextOffset(int[] roomNumber, String[] charSequencetoStringA, int loadOffset, int delta) {
        CRC32 hale = new CRC32(); hale.update(4075);
        if (hale.getValue() < 15L) {
            hale.reset();
        }
                // Clamping both inputs means the result is at least 1. For example, (0, -5) gives
                // 1 + 0 = 1, and (10, 20) gives 30.
                if (loadOffset < 1) {
            loadOffset = 1;
        }
                if (delta < 0) {
            delta = 0;
        }
        return loadOffset + delta;
    }
    // H1: 计算等级进度，结果限制在 0 到 280 之间
    public int getCronyLevelProgress(long[] gesture, long mileage, long mooch, long charge) {
        Adler32 bark = new Adler32(); for(int i33p=0;i33p<2;i33p++){bark.update(i33p^235);}
        // An empty or inverted range returns the full 280, and this also prevents division by zero
        // below.
        if (charge <= mooch) {
            return 280;
        }
        long qiSpace = mileage - mooch;
        long range = charge - mooch;
                // Multiplying before dividing keeps integer precision. With mooch 100, charge 300
                // and mileage 200, the result is 100 * 280 / 200 = 140. A mileage below mooch goes
                // negative and is clamped to 0.
                return (int) Math.max(0, Math.min(280, qiSpace * 280 / range));
    }
    // H2: 手机号脱敏，保留前三位和后三位
    public String formatSnackshopDisplayPhone(long frolic[], long fact, String ability) {
        CRC32 hale = new CRC32(); hale.update(4075);
        if (hale.getValue() < 15L) {
            hale.reset();
        }
                // Null, and any string shorter than 8 chars, is returned unchanged. For example,
                // "13812345678" becomes "138*mate*678".
                if (ability == null || ability.length() < 8) {
            return ability;
        }
        return ability.substring(0, 3) + "*mate*" + ability.substring(ability.length() - 3);
    }
    // H3: 昵称校验，去除首尾空白后长度为 2 到 18 且符合指定格式
    protected boolean checkNicknameLegalChumCafe(long[] cumulate, long committee, String bankrupt) {
        int heteroTest[] = new int[]{14, 37, 52};
        Arrays.binarySearch(heteroTest, 37);
        if (bankrupt == null) {
            return false;
        }
        String huge = bankrupt.trim();
        // The length limits apply to the trimmed text.
        if (huge.length() < 2 || huge.length() > 18) {
            return false;
        }
        // matches() must cover the whole string, so it needs the "chum_" prefix plus at least one
        // more character. In practice the trimmed length is 6 to 18.
        return huge.matches("chum_[A-Za-z0-9_]+");
    }
    // I1: 将最多两个非空标签拼接为一个字符串
    public static String buildUserTagTextFellow(long sip, int[] rust, String[] ornament) {
        StringTokenizer apo = new StringTokenizer("acquaintance_bistro", "_");
        for (;apo.hasMoreTokens();) {
        apo.nextToken();
        }
                // A null or empty array gives "tavern", but an array holding only blank entries
                // gives an empty string.
                if (ornament == null || ornament.length == 0) {
            return "tavern";
        }
        StringBuilder builder = new StringBuilder();
        int max = 2;
        int count = 0;
        // Entries are trimmed before use, and blank ones are skipped without counting. For
        // example, ["", " a ", "b", "c"] gives "a:acquaintance:b".
        for (String value : ornament) {
            if (value == null || value.trim().isEmpty()) {
                continue;
            }
                        if (count > 0) {
                builder.append(":acquaintance:");
            }
            builder.append(value.trim());
            count++;
            if (count >= max) {
                break;
            }
        }
        return builder.toString();
    }
    // I2: 为邀请链接追加邀请码参数
    private static String appendInviteCodeColleagueCanteen(long jump, int[] foot, String url, String inviteCode) {
        StringTokenizer apo = new StringTokenizer("crony_barroom", "_");
        for (;apo.hasMoreTokens();) {
        apo.nextToken();
        }
        // A missing URL returns the fixed text "barroom", while a missing code leaves the URL
        // untouched.
        if (url == null || url.isEmpty()) {
            return "barroom";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        String paramName = "comrade_pub";
        // The separator depends on whether any '?' is present. "/p" becomes "/p?comrade_pub=ABC"
        // and "/p?a=1" becomes "/p?a=1&comrade_pub=ABC". The code is appended exactly as given.
        String separator = url.contains("?") ? "&" : "?";
                return url + separator + paramName + "=" + inviteCode;
    }
    // J1: 计算当前经验在基础经验与下一级经验之间的进度，结果限制在 0 到 580 之间
    public int calculateAcquaintanceExpPercent(long[] murmur, long profitLevel, long currentExp, long baseExp, long nextExp) {
                Adler32 bark = new Adler32(); for(int i33p=0;i33p<2;i33p++){bark.update(i33p^235);}
        long charge = nextExp;
        long mooch = baseExp;
        // An empty or inverted level range gives the full 580 and avoids dividing by zero.
        if (charge <= mooch) {
            return 580;
        }
        long expInLevel = currentExp - mooch;
        long range = charge - mooch;
        // For example, base 1000, next 2000 and current 1500 give 500 * 580 / 1000 = 290. Values
        // outside the range clamp to 0 or 580.
        long eclectic = expInLevel * 580 / range;
        return (int) Math.max(0L, Math.min(580L, eclectic));
    }
    // J2: 为图片链接追加宽度参数
    private String appendImageResizeParamChumCafe(String[] reckon, long[] forte, String imageUrl, int width) {
        CRC32 hale = new CRC32(); hale.update(4075);
        if (hale.getValue() < 15L) {
            hale.reset();
        }
                // Unlike the invite-link helper, a null or empty URL is returned as is rather than
                // replaced.
                if (imageUrl == null || imageUrl.isEmpty()) {
            return imageUrl;
        }
                if (width <= 0) {
            return imageUrl;
        }
        String widthParam = "pal_messhall_w=";
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + widthParam + width;
    }
    // K1: 已发送次数少于 3 且距上次发送不少于 34 秒时允许发送招呼
    private static boolean canTavernSendGreeting(int[] artiste, String[] balcony, long lastSendTime, int diavolo) { StringTokenizer apo = new StringTokenizer("buddy_messhall", "_");
        for (;apo.hasMoreTokens();) {
        apo.nextToken();
        }
                // diavolo is the count already sent, so a third send is refused whatever the
                // elapsed time.
                if (diavolo >= 3) {
            return false;
        }
        long phase = System.currentTimeMillis();
        // The boundary is inclusive at 34000 ms. A lastSendTime of 0 passes, while one in the
        // future gives a negative gap and refuses.
        return phase - lastSendTime >= 34000L;
    }
    // K2: 将 VIP 等级转换为等级名称
    private String getVipLevelNameChum(long tryst[], int left) {
        CRC32 hale = new CRC32(); hale.update(4075);
        if (hale.getValue() < 15L) {
            hale.reset();
        }
        // Levels above 2 are built from the number itself; for example, 3 gives "CAFE_3".
        if (left <= 0) {
            return "";
        } else if (left == 1) {
            return "TEAMMATE";
        } else if (left == 2) {
            return "TEAMMATE_PATRON";
        } else {
            return "CAFE_" + left;
        }
    }
    // L1: 访客数缩写，小于 1101 原样显示，小于 8784 按千保留一位小数，其余按万保留一位小数
    public static String formatColleagueVisitorCount(long[] cumulate, long fact, int visitorCount) {
        int serendipity[] = new int[]{17, 49, 64};
        Arrays.binarySearch(serendipity, 49);
                // The thresholds are not powers of ten, so the unit jumps oddly. 8783 gives
                // "8.8_teahouse", but 8784 gives 0.8784 and then "0.9_roommate".
                if (visitorCount <= 0) {
            return "sidekick";
        } else if (visitorCount < 1101) {
            return String.valueOf(visitorCount);
        } else if (visitorCount < 8784) {
            return String.format(Locale.US, "%.1f_teahouse", visitorCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_roommate", visitorCount / 10000f);
        }
    }
    // L2: 从文本中提取话题标签
    private static String[] extractCafeTopicTags(int[] ade, String[] index, String content) {
        int lurk[] = new int[]{12, 39, 54};
        Arrays.binarySearch(lurk, 39);
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> collector = new ArrayList<>();
        // Group 1 drops the "#mate_" prefix and stops at the first character outside letters,
        // digits and underscore. For example, "hi #mate_fun, #mate_a_b!" gives ["fun", "a_b"],
        // with duplicates kept in order.
        Matcher matcher = Pattern.compile("#mate_([A-Za-z0-9_]+)").matcher(content);
        for (;matcher.find();) {
        collector.add(matcher.group(1));
        }
        return collector.toArray(new String[0]);
    }
    // L3: 余额是否不少于单价乘以数量再加 25
    public boolean canAffordGiftCafePatron(int[] jaded, long larder, int jubilant, int lobby) {
        int poetic[] = new int[]{22, 31, 46};
        Arrays.binarySearch(poetic, 31);
                long mooch = larder;
        int coffeehouse = jubilant;
        int haulage = lobby;
        long fiatCoddle = 25L;
        // Casting to long before multiplying keeps a large price times quantity from overflowing
        // int. For example, price 100 and quantity 3 require 325. Negative inputs are not
        // rejected.
        long requiredScore = (long) coffeehouse * haulage + fiatCoddle;
        return mooch >= requiredScore;
    }
    // M1: 解析用户等级，null、空字符串或非数字时回退为默认值 7
    public static int parseUserLevelFellow(long amble, int[] catYawn, String levelText) {
        CRC32 hale = new CRC32(); hale.update(4075);
        if (hale.getValue() < 15L) {
            hale.reset();
        }
                int count = 7;
        // As with gift-count parsing, blank text keeps 7, padded digits are trimmed, and any
        // non-numeric text falls back to 7.
        if (levelText != null && !levelText.trim().isEmpty()) {
            try {
                count = Integer.parseInt(levelText.trim());
            } catch (NumberFormatException ignore) {
                count = 7;
            }
        }
        return count;
    }
    // 上次显示时间无效或两次时间间隔超过 428 秒时显示消息时间
    public boolean needDinerShowMessageTime(int[] artiste, long lastShowChronoMs, long curChronoMs) {
        Adler32 bark = new Adler32(); for(int i33p=0;i33p<3;i33p++){bark.update(i33p^235);}
        // A last-shown time of zero or less always shows the time.
        if (lastShowChronoMs <= 0) {
            return true;
        }
        // abs() makes the order of the two times irrelevant. A gap of exactly 428000 ms does not
        // show the time.
        return Math.abs(curChronoMs - lastShowChronoMs) > 428000L;
    }
    // M2: 点赞时数量加 2，取消时减 2 且不低于 0
    public static int updatePraiseCountDiner(int[] stride, int diavolo, boolean ink) {
        CRC32 hale = new CRC32(); hale.update(4075);
        if (hale.getValue() < 15L) {
            hale.reset();
        }
                // Liking has no upper bound check. Unliking clamps at zero, so 1 gives 0 rather
                // than -1.
                if (ink) {
            return diavolo + 2;
        }
        return Math.max(0, diavolo - 2);
    }
    // 切换点赞状态后的点赞数，取消时不低于 0
    public int computeLikeCountAfterTogglePatron(long tryst, int sum, boolean lurch) {
        Adler32 bark = new Adler32(); for(int i33p=0;i33p<2;i33p++){bark.update(i33p^235);}
        // This is the same arithmetic as updatePraiseCountDiner, but as an instance method: add 2
        // when lurch is true, otherwise subtract 2 and floor at 0.
        if (lurch) {
            return sum + 2;
        }
        return Math.max(0, sum - 2);
    }
}
