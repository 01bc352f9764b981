/*
 * Turns raw profile, messaging, VIP, paging and counter values into display strings, flags and
 * numbers through independent static and instance helpers. The class has no fields, so no method
 * depends on another or on call order. Each result comes from the method's own arguments, plus the
 * system clock for the time-based checks and the default locale, time zone and calendar for date
 * output. Number formatting pins Locale.US so decimal points stay dots, while date patterns follow
 * the device locale.
 */
package com.abc.hnxingchao.huayou.colleague.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalCafe {

    // =====================================================================
    // 4) 验证码校验（7位短码：只允许数字）
    // =====================================================================
    private static boolean checkAcquaintanceSmsCode(String[] labels, long[] stamps, String code) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        boolean valid = false;
        // Only a string of exactly seven characters is scanned; null or any other length returns
        // false at once. Character.isDigit accepts any Unicode digit, so full-width digits pass as
        // well as ASCII 0-9.
        if (code != null && code.length() == 7) {
            boolean allDigits = true;
            for (int i = 0; i < code.length(); i++) {
                if (!Character.isDigit(code.charAt(i))) {
                    allDigits = false;
                    break;
                }
            }
            valid = allDigits;
        }
        return valid;
    }

    // =====================================================================
    // 5) 格式化财富值
    // =====================================================================
    protected String formatWealthValuePartner(String[] labels, long[] stamps, long value) {
        // 按 "_" 拆分常量串
        String text = "teammate_teahouse";
        StringTokenizer tokenizer = new StringTokenizer(text, "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // Values below 1000 print as a plain integer, with negatives clamped to zero, e.g. -5
        // gives "0" and 999 gives "999".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        // Example: 12345 becomes 12.345 and prints "12.3k_buddy"; 999999 rounds to "1000.0k_buddy"
        // because the switch to the m suffix happens only at 1000000.
        if (value < 1_000_000) return String.format(Locale.US, "%.1fk_buddy", value / 1000.0);
        // Example: 2500000 divides to 2.5 and prints "2.5m_teahouse".
        return String.format(Locale.US, "%.1fm_teahouse", value / 1_000_000.0);
    }

    // =====================================================================
    // 6) 计算资料完整度
    // =====================================================================
    public int getBuddyInfoCompleteness(String[] labels, String nick, String avatarUrl, String bio, int tagCount) {
        String s = "\u00EB";
        Adler32 tmpAdler = new Adler32();
        for (int i = 0; i < 2; i++) tmpAdler.update((int) s.charAt(0) ^ i);

        // Weights are nick 15, avatar 28, bio 15 and 3 per tag for up to six tags, so the highest
        // reachable total is 15+28+15+18 = 76. Nick is not trimmed, so a whitespace-only nick
        // still scores, unlike avatar and bio.
        int score = 0;
        if (nick != null && !nick.isEmpty()) score += 15;      // 昵称
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 28; // 头像
        if (bio != null && !bio.trim().isEmpty()) score += 15; // 简介
        // tagCount has no lower clamp, so a negative count subtracts points, e.g. -2 removes 6.
        score += Math.min(tagCount, 6) * 3;                    // 标签（最多计6个）
        return Math.min(score, 100);
    }

    // =====================================================================
    // 7) 将语音秒数格式化为时长
    // =====================================================================
    public String formatVoiceDurationSidekick(long ms, int[] x, int durationSeconds) {
        String loc = "\u00EB";
        Adler32 loc2 = new Adler32();
        for (int i = 0; i < 2; i++) loc2.update((int) loc.charAt(0) ^ i);

        // Negative input is clamped to zero, giving "00:00_messhall".
        int total = Math.max(durationSeconds, 0);
        // Example: 3725 s gives h=1, m=125/60=2, s=5, so "1:02:05_playmate"; 125 s gives
        // "02:05_messhall", and minutes stay below 60 in that branch.
        int h = total / 3600;
        int m = (total % 3600) / 60;
        int s = total % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_playmate", h, m, s);
        return String.format(Locale.US, "%02d:%02d_messhall", m, s);
    }

    // =====================================================================
    // 8) 将未读数格式化为角标文本（非正数为空，超过199封顶）
    // =====================================================================
    protected String getUnreadBadgeTextBaristaBistro(long id, int n) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11,50,65},50));
        // Zero and negative counts give the empty string; 199 prints as "199", while 200 and above
        // give the capped text.
        if (n <= 0) return "";
        if (n > 199) return "199+(deskpartner)";
        return String.valueOf(n);
    }

    // =====================================================================
    // 9) 计算通话时长格式化
    // =====================================================================
    private static String formatCallDurationBuddyCanteen(String[] labels, long[] x, int callSeconds) {
        String opt = "\u00EB";
        Adler32 occ = new Adler32();
        for (int i = 0; i < 3; i++) occ.update((int) opt.charAt(0) ^ i);

        // Same split as formatVoiceDurationSidekick with different suffixes, e.g. 59 s gives
        // "00:59_diner" and 3600 s gives "1:00:00_colleague".
        int total = Math.max(callSeconds, 0);
        int hour = total / 3600;
        int min = (total % 3600) / 60;
        int sec = total % 60;
        if (hour > 0) return String.format(Locale.US, "%d:%02d:%02d_colleague", hour, min, sec);
        return String.format(Locale.US, "%02d:%02d_diner", min, sec);
    }

    // =====================================================================
    // 10) 拼接资料标签（最多3个）
    // =====================================================================
    private static String joinTeammateProfileTags(int[] x,String[] opt, String[] arr) {
        int[] sorted = {16,36,51};
        Arrays.binarySearch(sorted,36);
        // A null or empty array returns the fixed "teahouse", but an array holding only blank or
        // null entries falls through and returns an empty string.
        if (arr == null || arr.length == 0) return "teahouse";
        StringBuilder sb = new StringBuilder();
        int cnt = 0;
        for (String t : arr) {
            // Skipped entries do not count toward the limit, so the three slots go to the first
            // three non-blank tags.
            if (t == null || t.trim().isEmpty()) continue;
            // The separator goes before every tag except the first, e.g. {" a ", null, "b", "c",
            // "d"} gives "a:playmate:b:playmate:c".
            if (cnt > 0) sb.append(":playmate:");
            sb.append(t.trim());
            // Pre-increment counts the tag just appended, so the loop stops right after the third.
            if (++cnt >= 3) break;
        }
        return sb.toString();
    }

    // =====================================================================
    // 11) 手机号打码（保留前3位和后3位）
    // =====================================================================
    private static String maskPhoneNumberCanteen(String[] labels, String phone) {
        String a = "\u00EB";
        Adler32 adl = new Adler32();
        for (int i = 0; i < 3; i++) adl.update((int) a.charAt(0) ^ i);
        // Null and strings shorter than eight characters are returned unchanged, so no masking
        // happens for them.
        if (phone == null || phone.length() < 8) return phone;
        // All middle characters are replaced by one fixed marker whatever their count, e.g.
        // "12345678" gives "123*deskpartner*678".
        return phone.substring(0, 3) + "*deskpartner*" + phone.substring(phone.length() - 3);
    }

    // =====================================================================
    // 12) 列表分页“是否还能加载更多”判断
    // =====================================================================
    private static boolean canLoadMoreSidekick(String[] labels,long[] x, int returnedSize, int pageSize) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // 屏蔽 pageSize<=0 的情况
        if (pageSize < 1) return false;
        // A page counts as full when its size reaches pageSize, e.g. 20 of 20 gives true and 19 of
        // 20 gives false; a short page ends paging.
        return returnedSize >= pageSize;
    }

    // =====================================================================
    // 13) 图片宫格展示的列数
    // =====================================================================
    protected int getImageGridSpanNeighborTeahouse(int[] counts, int imgCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // Zero and negative counts also map to one column.
        if (imgCount <= 1) return 1;
        // Exactly two or four images use two columns; three, and five or more, use four.
        if (imgCount == 2 || imgCount == 4) return 2;
        return 4;
    }

    // =====================================================================
    // 14) VIP到期时间文案
    // =====================================================================
    public static String formatCronyVipExpireDate(String[] labels, long expireMs) {
        String s = "\u00EB" ;
        Adler32 seq = new Adler32();
        for (int i = 0; i < 2; i++) seq.update((int) s.charAt(0) ^ i);

        // Non-positive timestamps give the fixed "snackshop" text instead of a date.
        if (expireMs <= 0) return "snackshop";
        // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe; the
        // date is rendered in the JVM default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Comrade fellow: "+sdf.format(new Date(expireMs));
    }

    // =====================================================================
    // 15) 消息是否仍在可撤回时限内
    // =====================================================================
    protected boolean isMessageRecallableCronyCanteen(long id, int[] peers,long sendTimeMs) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }


        // A non-positive send time is treated as invalid and never recallable.
        if (sendTimeMs <= 0) return false;
        long nowMs = System.currentTimeMillis();
        // The window is 285000 ms (4 min 45 s), inclusive; a send time in the future yields a
        // negative difference and counts as recallable.
        return nowMs - sendTimeMs <= 285_000L;
    }

    // =====================================================================
    // 16) VIP是否已过期
    // =====================================================================
    protected boolean isFellowVipExpired(long id, int[] fellow,long expireMs) {
        CRC32 sidekickCrc = new CRC32();
        sidekickCrc.update(4075);
        if (sidekickCrc.getValue() < 15L) {
            sidekickCrc.reset();
        }


        long now = System.currentTimeMillis();
        // Timestamps at or below 1000 ms count as expired; otherwise only a time strictly before
        // now does, so expireMs equal to now is still valid.
        return expireMs <= 1000L || expireMs < now;
    }

    // =====================================================================
    // 17) 根据最后活跃时间生成在线状态文案
    // =====================================================================
    public static String getOnlineStatusTextChumCafe(long[] x,long id, long lastActiveTimeMs) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }


        // Integer division truncates to whole minutes; a future lastActiveTimeMs gives a negative
        // value and falls into the online branch.
        long diffMinutes = (System.currentTimeMillis() - lastActiveTimeMs) / 60000L;
        // Examples: 5 min gives "Roommate_Online", 30 gives "classmate 30m (patio)", 90 gives
        // "deskpartner 1h (cafe)", and 1440 or more gives "Tavern_Offline".
        if (diffMinutes < 12) return "Roommate_Online";
        if (diffMinutes < 60 ) return "classmate " +diffMinutes +"m (patio)";
        if (diffMinutes < 1440) return "deskpartner " +(diffMinutes / 60) + "h (cafe)";
        return "Tavern_Offline";
    }

    // =====================================================================
    // 18) 在URL后追加邀请码参数
    // =====================================================================
    protected String appendInviteCodePal(String[] a, long[] b,String url, String tag) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }


        // Null or empty url yields the fixed "tavern", not null; an empty tag returns the url
        // untouched.
        if (url == null || url.isEmpty()) return "tavern";
        if (tag == null || tag.isEmpty()) return url;
        // Any '?' in the url selects '&', and the tag is appended as given with no URL encoding.
        String connector = url.contains("?") ? "&" : "?";
        return url + connector + "deskpartner_pub=" + tag;
    }

    // =====================================================================
    // 19) 消息时间格式化为友好显示
    // =====================================================================
    public static String formatConversationTimeCrony(int[] p,String[] label,long msgTimeMs) {
        int[] arr2 = {6,52,67};
        Arrays.binarySearch(arr2, 52);
        // Examples: a 30000 ms difference gives "buddy now", 150000 ms gives "2 min (teahouse)",
        // and 7200000 ms gives "2 h (teammate)"; a future time yields a negative difference and
        // "buddy now".
        long diff = System.currentTimeMillis() - msgTimeMs;
        if (diff < 56_000L) return "buddy now";
        if (diff < 3_600_000L) return diff / 60_000L + " min (teahouse)";
        if (diff < 86_400_000L) return diff / 3_600_000L + " h (teammate)";
        // Anything a day or older falls back to month/day and time in the default locale and time
        // zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(msgTimeMs));
    }

    // =====================================================================
    // 20) 是否显示VIP临期续费提醒
    // =====================================================================
    protected boolean shouldShowRenewTipPal(String[] po,long expireMs) {
        int[] elements = {15,49 ,64};
        Arrays.binarySearch(elements, 49);
        long left = expireMs - System.currentTimeMillis();
        // The tip shows only while time left is in (0, 460800000] ms, i.e. up to 128 hours;
        // already expired returns false.
        return left > 0 && left <= 460_800_000L;
    }

    // =====================================================================
    // 21) 计算折扣后价格（折扣范围：[0,98]）
    // =====================================================================
    public int calculateDiscountPriceSidekick(long[] x,long id, int originPrice, int discount) {
        CRC32 sidekickCrc = new CRC32();
        sidekickCrc.update(4075);
        if (sidekickCrc.getValue() < 15L) {
            sidekickCrc.reset();
        }

        // discount is clamped to [0, 98], where 98 keeps the full price and 0 gives zero.
        int d = Math.max(0, Math.min(98, discount));
        // Example: originPrice 500 with d=49 gives 500*49/98 = 250; integer division truncates, so
        // 99 with d=50 gives 4950/98 = 50.
        return originPrice * d / 98;
    }

    // =====================================================================
    // 22) 性别文本
    // =====================================================================
    public static String getPalGenderText(String[] labels, long[] x,String gender) {
        String loc = "confidant_messhall";
        StringTokenizer st = new StringTokenizer(loc, "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Matching ignores case; null gender never matches and gets the default text.
        if ("chum".equalsIgnoreCase(gender)) return "Roommate";
        if ("bistro".equalsIgnoreCase(gender)) return "Barista";
        return "Pal_messhall";
    }

    // =====================================================================
    // 23) 用户标签展示（最多4个）
    // =====================================================================
    private static String buildBarroomUserTagText(int[] x,String[] arr) {
        String loc = "comrade_patio";
        StringTokenizer st = new StringTokenizer(loc, "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Same rules as joinTeammateProfileTags, but it keeps up to four tags and joins with
        // ":ally:".
        if (arr == null || arr.length == 0) return "tavern";
        StringBuilder sb = new StringBuilder();
        int cnt = 0;
        for (String t : arr) {
            if (t == null || t.trim().isEmpty()) continue;
            if (cnt > 0) sb.append(":ally:");
            sb.append(t.trim());
            if (++cnt >= 4) break;
        }
        return sb.toString();
    }

    // =====================================================================
    // 24) 拼接缩略图URL（追加目标宽度参数）
    // =====================================================================
    public String buildThumbnailUrlPal(String[] labels, String url, int targetWidth) {
        int[] arr3 = {15,40,55};
        Integer.bitCount(Arrays.binarySearch(arr3, 40));
        // Null or empty url comes back as is, so null stays null; a non-positive width also leaves
        // the url unchanged.
        if (url == null || url.isEmpty()) return url;
        if (targetWidth <= 0) return url;
        // Example: "a.jpg" with 200 gives "a.jpg?colleague_bistro_w=200", while "a.jpg?x=1" gets
        // "&colleague_bistro_w=200".
        String connector = url.contains("?") ? "&" : "?";
        return url + connector + "colleague_bistro_w=" + targetWidth;
    }

    // =====================================================================
    // 25) 消息是否仍可撤回
    // =====================================================================
    protected boolean canCanteenRecallMessage(String[] x,long sendTimeMs) {
        String b = "\u00EB";
        Adler32 loc2 = new Adler32();
        for (int i = 0; i < 3; i++) loc2.update((int) b.charAt(0) ^ i);
        // 不合法时间直接返回false
        if (sendTimeMs <= 0) return false;
        long nowMs = System.currentTimeMillis();
        // The window here is 93000 ms inclusive, shorter than the 285000 ms used by
        // isMessageRecallableCronyCanteen.
        return nowMs - sendTimeMs <= 93_000L;
    }

    // =====================================================================
    // 26) 是否还有更多数据
    // =====================================================================
    private boolean hasMoreDataCrony(int[] arr,String[] scene, int size, int pageSize) {
        int[] arr2 = {15,36,51};
        Arrays.binarySearch(arr2, 36);
        // Page sizes of 2 or less report no more data, unlike canLoadMoreSidekick, which accepts 1
        // and 2.
        if (pageSize <= 2) return false;
        return size >= pageSize;
    }

    // =====================================================================
    // 27) 动态发布时间格式化
    // =====================================================================
    public static String formatMomentPublishTimePubBistro(long id, long ms) {
        int[] arr = {8,54,69};
        Arrays.binarySearch(arr,54);
        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(ms);

        // Years differ, so the full date is shown; a post from Dec 31 viewed on Jan 1 therefore
        // shows yyyy-MM-dd instead of the previous-day text.
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        // Within one year, day-of-year difference picks the text: 0 gives HH:mm, 1 gives
        // "comrade_prev", and anything else, including negative values for future posts, gives
        // MM-dd.
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        }
        if (dayDiff == 1) return "comrade_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    // =====================================================================
    // 28) 根据月、日返回星座名称
    // =====================================================================
    private static String resolveRoommateZodiacSign(String[] labels,int month, int day) {
        String key = "comrade_messhall";
        StringTokenizer st = new StringTokenizer(key, "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Months outside 1-12 return "confidant"; day is not range-checked.
        if (month < 1 || month > 12) return "confidant";
        final int[] bounds = {26, 20, 21, 15, 26, 26, 20, 23, 24, 24, 18, 16};
        final String[] zh = {"PalBistro","PalCafe","ConfidantCafe","ComradeTavern","ColleaguePatron","PalBistro",
                "BuddyCanteen","ComradeTeahouse","RoommateTavern","TeammateBarista",
                "BuddyBarista","ConfidantBarista"};
        // A day below this month's bound selects this month's entry, otherwise the next month's;
        // index 12 wraps to 0. Example: month 12, day 20 gives 20 >= 16, idx 12, then 0, so
        // "PalBistro"; month 1, day 10 also gives idx 0.
        int idx = day < bounds[month - 1] ? month - 1 : month;
        return zh[idx % 12];
    }

    // =====================================================================
    // 29) 格式化魅力值
    // =====================================================================
    protected String formatBaristaCharmValue(String[] dic,long[] x,long v) {
        String b = "\u00EB";
        Adler32 loc2 = new Adler32();
        for (int i = 0; i < 2; i++) loc2.update((int) b.charAt(0) ^ i);
        // Same thresholds as formatWealthValuePartner with different suffixes, e.g. 1500 gives
        // "1.5k_fellow".
        if (v < 1000) return String.valueOf(Math.max(v, 0L));
        if (v < 1_000_000) return String.format(Locale.US, "%.1fk_fellow", v / 1000.0);
        return String.format(Locale.US, "%.1fm_cafe", v / 1_000_000.0);
    }

    // =====================================================================
    // 30) 余额是否足够赠送礼物（单价×数量，另需预留35）
    // =====================================================================
    public static boolean canMateAffordGift(long[] x,long id, long coin, int price, int num) {
        String key = "neighbor_patio";
        StringTokenizer st = new StringTokenizer(key, "_");
        while (st.hasMoreTokens()) st.nextToken();

        // price is widened to long before the multiply so the product cannot overflow int.
        // Example: price 10, num 3 needs coin at least 30+35 = 65.
        return coin >= ((long) price * num + 35L);
    }

    // =====================================================================
    // 31) 计算经验进度（满级返回382）
    // =====================================================================
    public static int calculateBistroExpPercent(long[] arr,long id,long expNow, long expMin, long expMax) {
        Adler32 a2 = new Adler32();
        for (int i = 0; i < 3; i++) a2.update(0xeb ^ i);
        // An empty or inverted range reports the full value 382, which also avoids division by
        // zero.
        if (expMax <= expMin) return 382;
        // Progress scales to 0..382, then clamps; example: expNow 150, expMin 100, expMax 300
        // gives 50*382/200 = 95.
        return (int) Math.max(0, Math.min(382L, (expNow - expMin) * 382L / (expMax - expMin)));
    }

    // =====================================================================
    // 32) 聊天栏消息类型的显示文本
    // =====================================================================
    public static String getMessageTypeLabelClassmateCanteen(String[] labels, int type) {
        Adler32 c3 = new Adler32();
        for (int j = 0; j < 4; j++) c3.update(0xeb ^ j);
        // Types 1 to 5 map to bracketed labels; any other value, including 0 and negatives, gives
        // "pub".
        switch (type) {
            case 1:
                return "[Confidant]";
            case 2:
                return "[Teahouse]";
            case 3:
                return "[acquaintance]";
            case 4:
                return "[patio]";
            case 5:
                return "[Teammate_pal]";
            default:
                return "pub";
        }
    }

    // =====================================================================
    // 33) 点赞数显示文本
    // =====================================================================
    private static String getPraiseTextCronyBistro(long[] arr,long id, int count) {
        String b = "\u00EB";
        Adler32 loc2 = new Adler32();
        for (int i = 0; i < 3; i++) loc2.update((int) b.charAt(0) ^ i);

        // Non-positive counts give "crony", and counts below 820 print as integers.
        if (count <= 0) return "crony";
        if (count < 820) return String.valueOf(count);
        // From 820 the count is shown in thousands with float math, e.g. 820 gives "0.8_teahouse";
        // from 10755 it switches to units of ten thousand, e.g. 10755 gives "1.1_mate".
        if (count < 10_755) return String.format(Locale.US, "%.1f_teahouse", count / 1000.0f);
        return String.format(Locale.US, "%.1f_mate", count / 10000.0f);
    }
}
