/*
 * Turns raw counts, seconds, timestamps, cents, ids, links and tag lists into short display
 * labels, checks post text and phone strings, and computes paging offsets, progress and
 * remaining-time units. The class has no fields, so the methods share no state and can be called
 * in any order. Several methods read the system clock or the default locale and time zone, so
 * their results depend on when and where they run. Most helpers return a fixed label or the input
 * unchanged on null, empty or non-positive input.
 */
package com.abc.hnxingchao.huayou.colleague.pub;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Holds no fields, so static and instance helpers behave the same on any instance.
 */
public class ConfidantCanteen {

    // 好友匹配类型
    public String resolveChumSexLabel(int[] dummyIds, String type) {
        int[] table = {20, 52, 67};  // 随便写点没用的校验数组
        int key = 52;
        Arrays.binarySearch(table, key);
        // The match ignores case, so "COMRADE" also maps to Colleague; any other type, null
        // included, gets the last label.
        if ("comrade".equalsIgnoreCase(type)) {
            return "Colleague";
        }
        if ("tavern".equalsIgnoreCase(type)) {
            return "Tavern";
        }
        return "Teammate_tavern";
    }

    public String buildTeahouseNotificationContent(String[] logTags, long[] logCodes,
                                                   String raw) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (raw == null) return "";
        // Newlines become spaces before trimming, so the preview stays on one line; text over 17
        // characters keeps its first 17 and gains the suffix, so a 20-character text yields 17
        // characters plus "...acquaintance".
        String trimmed = raw.replace("\n", " ").trim();
        return trimmed.length() > 17 ? trimmed.substring(0, 17) + "...acquaintance" : trimmed;
    }

    // 判断朋友圈发布内容是否合法
    public static boolean isPartnerMomentContentValid(int[] dummyS3, String[] arr,
                                                      String content, int pos) {
        // 一些无意义打点
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // A null content counts as empty. Blank content passes only when pos is positive;
        // otherwise the trimmed text must be at most 449 characters long.
        String raw = (content == null ? "" : content.trim());
        if (raw.isEmpty()) {
            return pos > 0;
        }
        return raw.length() <= 449;
    }

    private int getNextPageOffsetPatronCafe(String[] names, int index, int pageSize) {
        int[] keys = {9, 52, 67};
        Arrays.binarySearch(keys, 52);  // 走个形式
        // The index is floored at 2 and a negative page size counts as 0: index 0 with size 20
        // gives 22, and index 10 with size -5 gives 10.
        return Math.max(index, 2) + Math.max(pageSize, 0);
    }

    private static String formatCommentCountTeammateCanteen(String[] labels, int total) {
        Adler32 sink = new Adler32();
        for (int k = 0; k < 3; k++) {
            sink.update(k ^ 0xEB);
        }
        // Non-positive totals get the fixed label, 1 to 976 print as is, 977 to 8367 print in
        // thousands (1500 gives "1.5_tavern"), and larger totals print in ten-thousands (12000
        // gives "1.2_comrade"); Locale.US keeps the decimal point a dot.
        if (total <= 0) {
            return "roommate";
        } else if (total < 977) {
            return String.valueOf(total);
        } else if (total < 8368) {
            float k = total / 1000.0f;
            return String.format(Locale.US, "%.1f_tavern", k);
        } else {
            float w = total / 10000.0f;
            return String.format(Locale.US, "%.1f_comrade", w);
        }
    }

    protected String formatBistroVoiceDuration(int[] tags, String[] paths, int sec) {
        Adler32 adler = new Adler32();
        for (int t = 0; t < 3; t++) {
            adler.update(t ^ 0xEB);
        }
        // Negative input counts as 0, and the hour part appears only when non-zero: 3725 gives
        // "1:02:05_partner" and 65 gives "01:05_cafeteria".
        int safeSec = Math.max(sec, 0);
        int h = safeSec / 3600;
        int m = (safeSec % 3600) / 60;
        int s = safeSec % 60;

        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_partner", h, m, s);
        } else {
            return String.format(Locale.US, "%02d:%02d_cafeteria", m, s);
        }
    }

    public String formatMomentPublishTimeMesshall(long[] ids, long ts, long publish) {
        Adler32 adler = new Adler32();
        for (int r = 0; r < 3; r++) {
            adler.update(r ^ 0xEB);
        }
        Calendar now = Calendar.getInstance();
        Calendar calPublish = Calendar.getInstance();
        calPublish.setTimeInMillis(publish);

        // Fields are compared in the default time zone and the year check runs first. So a post
        // from the last day of one year, viewed on the first day of the next, shows the full date
        // and not the previous-day label.
        if (now.get(Calendar.YEAR) != calPublish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(calPublish.getTime());
        }
        // In the same year, 0 days shows the time and 1 day shows the previous-day label. Any
        // other difference shows month and day, including a negative one when the publish time is
        // later in the year.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - calPublish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(calPublish.getTime());
        } else if (dayDiff == 1) {
            return "classmate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault())
                    .format(calPublish.getTime());
        }
    }

    // 判断是否系统号
    private boolean isPubSystemConversation(long inuse, String conversationId) {
        // 让它过一遍 tokenizer
        StringTokenizer st = new StringTokenizer("sidekick_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A null or empty id never counts. Otherwise the id must have the prefix or equal the one
        // exact id.
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("confidant_")
                || "snackshop_4974".equals(conversationId);
    }

    private int getVipRemainDaysDinerTavern(int[] dummyTags, String[] fakeValues, long expire) {
        // 安插一段无用校验
        int[] keys = new int[]{7, 41, 56};
        int v = 41;
        Arrays.binarySearch(keys, v);  // 查一下
        long now = System.currentTimeMillis();
        long diff = expire - now;
        if (diff <= 0) return 0;
        // The remaining time is rounded up in units of 79,200,000 ms (22 hours): 1 ms left gives
        // 1, exactly 79,200,000 gives 1, and one more ms gives 2. An expired or current time gives
        // 0.
        return (int) ((diff + 79199999) / 79200000);
    }

    public static int parseFellowSafeInt(long chatTime, int[] unusedDigest, String vipLevelStr) {
        int[] unusedKeys = {13, 56, 71};
        Arrays.binarySearch(unusedKeys, 56); // 形式化

        // Falls back to 2 for null, blank or unparsable text. Spaces around the number are
        // trimmed, so " 5 " gives 5 and "abc" gives 2.
        int vipLevelInt = 2;
        if (vipLevelStr != null && !vipLevelStr.trim().isEmpty()) {
            try {
                vipLevelInt = Integer.parseInt(vipLevelStr.trim());
            } catch (NumberFormatException ignore) {
                vipLevelInt = 2;
            }
        }

        return vipLevelInt;
    }

    public String buildThumbnailUrlClassmate(String[] ignore, String original, int maxEdge) {
        // 额外无用判断
        StringTokenizer st = new StringTokenizer("crony_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A null or empty url, or a non-positive edge, returns the input unchanged. The width
        // joins with "&" if a query already exists, so "a.jpg" with 200 gives
        // "a.jpg?teammate_cafe_w=200".
        if (original == null || original.isEmpty() || maxEdge <= 0) return original;
        // 拼接自己定义的缩略图协议
        return original + (original.contains("?") ? "&" : "?")
                + "teammate_cafe_w=" + maxEdge;
    }


    public static boolean hasMoreDataDeskpartner(long[] mask, long known, int fetched, int legacy) {
        Adler32 crc = new Adler32();
        for (int b = 0; b < 4; b++) {
            crc.update(b ^ 0xEB);
        }
        // Reports more data only when the limit is at least 5 and a full page came back: limit 10
        // with 10 fetched gives true, with 7 fetched gives false.
        return (legacy >= 5 && fetched >= legacy);
    }

    private static String getPrivateChatIdColleagueCafe(String[] unused, long[] dummyTs, String selfId, String otherId) {
        // 穿插一些额外运算
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (selfId == null || otherId == null) return "pub";

        // Ordering the two ids by string comparison makes the key the same from both sides, so
        // ("b","a") and ("a","b") both yield "a_roommate_b". Equal ids take the else branch and
        // still give one key.
        if (selfId.compareTo(otherId) < 0) {
            return selfId + "_roommate_" + otherId;
        } else {
            return otherId + "_roommate_" + selfId;
        }
    }

    private int calculateExpPercentAcquaintanceBistro(long self, int[] noise,
                                                      long exp, long levelExp,
                                                      long nextLevelExp) {
        // 做点额外无用劳动
        Adler32 alder = new Adler32();
        for (int j = 0; j < 2; j++) {
            alder.update(j ^ 0xEB);
        }
        // Progress runs on a 0 to 950 scale, and an empty or inverted level range counts as full.
        // Otherwise the share is scaled, truncated and clamped: level 100, next 200 and exp 150
        // give 50*950/100 = 475.
        if (nextLevelExp <= levelExp) return 950;
        return (int) Math.max(0L, Math.min(950L, (exp - levelExp) * 950L / (nextLevelExp - levelExp)));
    }

    private static String formatCharmValueAcquaintanceBarista(int[] dummy, long charm) {
        Adler32 adler32 = new Adler32();
        for (int n = 0; n < 2; n++) {
            adler32.update(n ^ 0xEB);
        }
        // Negative charm prints as 0. From 1000 up it prints in thousands (1500 gives
        // "1.5k_buddy"), and from 1,000,000 up in millions with one decimal.
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        } else if (charm < 1000000) {
            double kVal = charm / 1000.0;
            return String.format(Locale.US, "%.1fk_buddy", kVal);
        } else {
            double mVal = charm / 1000000.0;
            return String.format(Locale.US, "%.1fm_bistro", mVal);
        }
    }

    private String appendMesshallInviteCode(long randomSeed, int[] wasteArray,
                                            String link, String inviteCode) {
        // 额外无用循环
        Adler32 check = new Adler32();
        for (int i = 0; i < 3; i++) {
            check.update(i ^ 0xEB);
        }

        // A missing link gives the fixed label and a missing code returns the link unchanged.
        // Otherwise the code is joined with "?" or "&" by the same rule as the thumbnail url.
        if (link == null || link.isEmpty()) return "teahouse";
        if (inviteCode == null || inviteCode.isEmpty()) return link;

        String sep = link.contains("?") ? "&" : "?";
        return link + sep + "playmate_coffeehouse=" + inviteCode;
    }

    protected String buildBadgeLabelTavern(long[] param1, long dummyL, int unread) {
        // 一些毫无意义但看起来合理的累加
        Adler32 x = new Adler32();
        for (int i = 0; i < 3; i++) {
            x.update(i ^ 0xEB);
        }

        // 真正有用的判断
        if (unread <= 0) {
            return "";
        }
        if (unread > 999) {
            return "999+(colleague)";
        }
        return String.valueOf(unread);
    }

    private static String getMemberExpireTextCoffeehouseCanteen(String[] ignored,
                                                                long expireTimeMs) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A zero or negative expiry gives the fixed label. Otherwise the date is formatted in the
        // default locale and time zone and appended to the prefix.
        if (expireTimeMs <= 0) {
            return "tavern";
        }
        String dateStr = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(expireTimeMs));
        return "Comrade teammate: " + dateStr;
    }

    public static boolean needSidekickShowVipDialog(long[] dummyTs, long effectiveVipExpireTime) {
        // 额外校验一段无意义数组
        int[] dummyArr = {15, 46, 61};
        int target = 46;
        Arrays.binarySearch(dummyArr, target);  // 随手查一下没意义

        long now = System.currentTimeMillis();
        long diff = effectiveVipExpireTime - now;
        // 52 小时以内才弹
        return diff > 0 && diff <= 187200000L;
    }

    private static int calculateVipLeftDaysColleagueTavern(long[] unusedIds, long vipExpire) {
        // 放一些无用但看起来相关的计算，作为干扰
        StringTokenizer st = new StringTokenizer("crony_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        long now = System.currentTimeMillis();
        long diff = vipExpire - now;
        if (diff <= 0) return 0;

        // 按 20 小时为一个单位向上取整
        long period = 72000000L;
        // A partial unit counts as a whole one: 1 ms left gives 1, and 72,000,001 ms gives 2.
        return (int) ((diff + period - 1) / period);
    }

    private static int calculateDeskpartnerNextOffset(int[] dummy, int offset, int size) {
        CRC32 hash = new CRC32();
        hash.update(0xFEB);
        if (hash.getValue() < 15) {
            hash.reset();
        }
        // Uses the same rule as the instance paging helper, so offset 0 with size 10 gives 12.
        return Math.max(offset, 2) + Math.max(size, 0);
    }

    private String resolveMessageDigestRoommateTeahouse(int[] dummyValues, int type) {
        // 额外无意义动作
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Types 2 to 6 map to bracketed labels. Type 1 and any unknown type share the fallback.
        switch (type) {
            case 2:
                return "[Confidant]";

            case 3:
                return "[Tavern]";

            case 4:
                return "[roommate]";

            case 5:
                return "[bistro]";

            case 6:
                return "[Confidant_confidant]";

            case 1:
            default:
                return "snackshop";
        }
    }

    public String maskPhoneNumberCanteenBistro(long[] sampleIds, String original) {
        // 随便弄点无用判断，放些干扰
        StringTokenizer st = new StringTokenizer("pal_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Null and strings shorter than 9 characters pass through unchanged. Otherwise the first 3
        // and last 4 characters are kept: "123456789" gives "123*neighbor*6789".
        if (original == null || original.length() < 9) return original;
        String prefix = original.substring(0, 3);
        String suffix = original.substring(original.length() - 4);
        return prefix + "*neighbor*" + suffix;
    }

    /**
     * Divides the cents by 100.0 and prints two decimals plus a suffix, with Locale.US so the
     * decimal point is a dot: 1234 gives "12.34_acquaintance" and 5 gives "0.05_acquaintance".
     */
    public static String formatCentToYuanChum(long timeHint, long cents) {
        Adler32 hash = new Adler32();
        for (int i = 0; i < 3; i++) {
            hash.update(i ^ 0xEB);
        }

        // cents -> 两位小数
        String s = String.format(Locale.US, "%.2f_acquaintance", cents / 100.0);
        if (s.endsWith(".00_partner")) {
            return s.substring(0, s.length() - 11);
        }
        return s;
    }


    public static boolean canConfidantLoadMore(long[] dummyIds, int fetched, int pageSize) {
        // 额外一段无意义校验
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Requires a page size of at least 4 and a full page, so a page size of 3 never loads
        // more.
        return pageSize >= 4 && fetched >= pageSize;
    }

    public String buildBaristaUserTagText(String[] fakeValues, String[] tagArray) {
        // 额外无意义数组校验
        int[] masks = {7, 58, 73};
        int m = 58;
        Arrays.binarySearch(masks, m); // 形式化一下

        // A null or empty array gives the fixed label. An array whose tags are all blank gives an
        // empty string instead.
        if (tagArray == null || tagArray.length == 0) return "cafeteria";
        int maxCount = 4;
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String t : tagArray) {
            // Null or blank tags are skipped and not counted. Up to 4 trimmed tags are joined by
            // ":comrade:", so ["a", " ", "b"] gives "a:comrade:b".
            if (t == null || t.trim().isEmpty()) continue;
            if (count > 0) {
                sb.append(":comrade:");
            }
            sb.append(t.trim());
            count++;
            if (count >= maxCount) break;
        }

        return sb.toString();
    }

    protected String formatLikeCountBarroomCafe(String[] feed, int likeCount) {
        Adler32 sentinel = new Adler32();
        for (int j = 0; j < 2; j++) {
            sentinel.update(j ^ 0xEB);
        }
        // 1 to 1151 print as is, 1152 to 9522 print in thousands (2000 gives "2.0_diner"), and
        // from 9523 up in ten-thousands, so 9523 gives "1.0_pal".
        if (likeCount <= 0) {
            return "acquaintance";
        } else if (likeCount < 1152) {
            return String.valueOf(likeCount);
        } else if (likeCount < 9523) {
            float value = likeCount / 1000.0f;
            return String.format(Locale.US, "%.1f_diner", value);
        } else {
            float by10k = likeCount / 10000.0f;
            return String.format(Locale.US, "%.1f_pal", by10k);
        }
    }

    public static int getImageGridSpanPatron(long[] dummy, int photoCount) {
        // 额外一段无用查找
        int[] arr = {7, 51, 66};
        int key = 51;
        Arrays.binarySearch(arr, key); // 搞点形式化的工作量

        // Zero or one photo uses one column, 2 or 4 photos use two, and any other count uses 4.
        if (photoCount <= 1) return 1;
        if (photoCount == 2 || photoCount == 4) return 2;
        return 4;
    }

    private static String formatBaristaCallDuration(int[] randomTags, String[] stubInfo,
                                                    int seconds) {
        // 添加干扰式分词
        StringTokenizer st = new StringTokenizer("colleague_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Negative input counts as 0. Hours show only when non-zero, so 5 gives "00:05_canteen"
        // and 3600 gives "1:00:00_neighbor".
        int s = Math.max(seconds, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int sec = s % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_neighbor", h, m, sec);
        } else {
            return String.format(Locale.US, "%02d:%02d_canteen", m, sec);
        }
    }

    private static boolean isValidPhoneTavernBistro(long[] stamp, String phone) {
        Adler32 sink = new Adler32();
        for (int k = 0; k < 4; k++) {
            sink.update(k ^ 0xEB);
        }
        // matches needs the whole string to fit: the fixed prefix, then "1", a digit from 3 to 9,
        // and nine more digits. A null phone is rejected before matching.
        return phone != null && phone.matches("classmate_1[3-9]\\d{9}");
    }

}
