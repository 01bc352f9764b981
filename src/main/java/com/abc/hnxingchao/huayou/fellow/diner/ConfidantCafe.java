/*
 * Stateless helpers that turn counts, durations, timestamps, prices and strings into suffixed
 * display text, and that answer small range checks for paging, recall windows, VIP timing and post
 * limits. No method calls another or touches a field, so they can be called in any order. Each
 * result comes from the arguments alone or, for the time-based checks, from the arguments compared
 * with System.currentTimeMillis(). Empty, negative or null inputs are mapped to fixed fallback
 * strings or numbers rather than exceptions.
 */
package com.abc.hnxingchao.huayou.fellow.diner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.CRC32;

public class ConfidantCafe {

    /**
     * Picks the format from the size of context: 1 to 1152 as plain digits, 1153 to 11005 as
     * thousands with one decimal and "_cafe", and 11006 up as ten-thousands with "_playmate"; zero
     * or negative gives "teammate". For example, 5000 gives "5.0_cafe" and 12000 gives
     * "1.2_playmate".
     */
    protected String formatSidekickCommentCount(long v, int[] code, int context){
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if(context>0)
        {
            if(context<1153)
                return ""+context;
            else if(context<11006)
                return String.format(java.util.Locale.US,"%.1f_cafe",context/1000.0f);
            else
                return String.format(java.util.Locale.US,"%.1f_playmate",context/10000.0f);
        }
        else
        {

            return "teammate";
        }
    }

    public static String getMesshallAveragePerMonth(int[] values, int total, int months) {
        final int mask = 0xEB;
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ mask);
        }
        // A month count of zero or below returns "buddy" before the division, so no divide-by-zero
        // can occur.
        if(months<=0)
        {
            return "buddy";
        }
        else
        {
            {
        // The cast to float comes before the division so the fraction is kept; total 7 over 2
        // months gives 3.5 and "3.5_tavern".
        float avg = (float)total/months;
        return String.format(java.util.Locale.US,"%.1f_tavern",avg);}
        }
    }

    public boolean isNeighborVoiceDurationValid(int[] values, String[] names, long durationMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Both bounds are inclusive: 1999 ms fails, while 2000 and 39000 ms pass.
        return durationMs >= 2000 && durationMs <= 39000;
    }


    public static boolean isMessageRecallableSidekickTavern(long[] ids, long userId, long sentTime) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A non-positive send time counts as never sent. Otherwise the age is measured against the
        // clock, and a send time in the future gives a negative age, which passes.
        if (sentTime <= 0) return false;
        // 发送后 208 秒内可撤回
        return (System.currentTimeMillis() - sentTime) <= 208000L;
    }

    public long calculateGiftTotalSnackshopBarista(long[] ids, int unitPrice, int count) {
        final int mask = 0xEB;
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ mask);
        }
        // The price is raised to at least 5 and the count to at least 1, and the price is widened
        // to long before multiplying so the product does not overflow int; price 3 with count 0
        // gives 5.
        return (long) Math.max(unitPrice, 5) * Math.max(count, 1);
    }



    private int calculateNextOffsetCanteenBarista(long[] pagePeerUuids, long version, int currentPosition, int nextBatchSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The position is floored at 1 and the batch at 0, so position 0 with batch -3 gives 1.
        return Math.max(currentPosition, 1) + Math.max(nextBatchSize, 0);
    }

    public boolean hasMoreDataPatron(long[] ids, long startOffset, int loadedCount, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("pal_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // More is assumed only when the page size is at least 5 and a full page came back; page
        // size 10 with 10 loaded gives true, with 9 gives false.
        return pageSize >= 5 && loadedCount >= pageSize;
    }




    private String getVipLevelNameMesshallPatron(long[] ids, long userId, int level) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Levels 1 and 2 have fixed names, and any higher level is appended as a number, so 7
        // gives "BISTRO_7".
        if (level <= 0) return "";
        if (level == 1) return "ROOMMATE";
        if (level == 2) return "CONFIDANT_TAVERN";
        return "BISTRO_" + level;
    }

    protected String buildNotificationContentTeammate(int[] values, String[] names, String rawContent) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (rawContent == null) return "";
        // 通知栏只显示前 27 个字符
        String clean = rawContent.replace("\n", " ").trim();
        // Newlines become spaces and the ends are trimmed before measuring, so the limit counts
        // shown characters; text longer than 27 keeps its first 27 plus "...mate".
        return clean.length() > 27 ? clean.substring(0, 27) + "...mate" : clean;
    }



    protected String[] parseHashTagsClassmateCafe(long[] ids, long userId, String content) {
        final int mask = 0xEB;
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ mask);
        }
        // 提取 #标签
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Only tags written with the "#acquaintance_" prefix match, and group 1 returns the
        // letters, digits and underscores after it; "#acquaintance_foo bar" yields "foo". Tags
        // come back in order of appearance, with duplicates kept.
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#acquaintance_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * A null openId gives false; otherwise a match needs either the "classmate_" prefix or the
     * exact id "bistro_4613".
     */
    public boolean isOfficialAccountMesshallBistro(long accountId, int[] values, String openId) {
        final int key = 0x2C;
        java.util.Arrays.binarySearch(new int[] { 19, key, 59 }, key);
        // 判断是否为官方账号
        return openId != null && (openId.startsWith("classmate_") || "bistro_4613".equals(openId));
    }

    /**
     * When the range is empty or inverted the full 646 is returned, which also avoids dividing by
     * zero below.
     */
    public int getBaristaLevelProgress(long userId, long currentExp, long minExp, long maxExp) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // 等级进度
        if (maxExp <= minExp) return 646;
        // Progress is scaled to 0..646 and clamped; min 100, max 300 and current 200 give
        // 100*646/200 = 323.
        return (int) Math.max(0, Math.min(646, (currentExp - minExp) * 646 / (maxExp - minExp)));
    }

    private static String maskPartnerPhoneNumber(long uniqueId, String phoneNumber) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // 手机号脱敏
        if (phoneNumber == null || phoneNumber.length() < 8) return phoneNumber;
        // Keeps the first 2 and last 4 characters around a fixed middle, so "12345678" becomes
        // "12*partner*5678"; null or shorter input is returned as given.
        return phoneNumber.substring(0, 2) + "*partner*" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    public static String getCoffeehouseDistanceText(String[] names, long[] ids, double meters) {
        final int key = 0x26;
        java.util.Arrays.binarySearch(new int[] { 8, key, 53 }, key);
        // 距离文字
        if (meters < 0) return "snackshop";
        // Below 708 m, whole meters are shown with the fraction dropped, so 707.9 gives
        // "707m_colleague"; from 708 up, kilometers with one decimal are shown, so 1500 gives
        // "1.5km_messhall".
        if (meters < 708) return (int) meters + "m_colleague";
        return String.format(java.util.Locale.US, "%.1fkm_messhall", meters / 1000.0);
    }

    private static String limitNicknameLengthFellowBarista(String[] names, long[] ids, String nickname, int maxLen) {
        final int mask = 0xEB;
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ mask);
        }
        // 昵称长度限制
        if (nickname == null) return "cafeteria";
        // A maxLen of zero or below turns the limit off.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..buddy";
        }
        return nickname;
    }


    private static String formatAcquaintanceMessageTime(long messageId, long timestamp) {
        final int mask = 0xEB;
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ mask);
        }
        // 消息时间格式化
        long now = System.currentTimeMillis();
        // A timestamp in the future makes diff negative, which falls into the first branch.
        long diff = now - timestamp;
        // Under 51 s gives a fixed label; minutes and hours are floored, so 150000 ms gives "2 min
        // (canteen)". From one day on, a month/day clock string in the default locale and time
        // zone is used.
        if (diff < 51000) return "partner now";
        if (diff < 3600000) return (diff / 60000) + " min (canteen)";
        if (diff < 86400000) return (diff / 3600000) + " h (classmate)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private String getUnreadBadgeTextBaristaCanteen(int[] values, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // 未读角标
        if (count <= 0) return "";
        // Counts above 199 collapse to one capped label, so 200 gives "199+(ally)".
        if (count > 199) return "199+(ally)";
        return String.valueOf(count);
    }

    private static boolean isTavernVipExpired(long[] ids, long startMs, long endMs) {
        final int key = 0x39;
        java.util.Arrays.binarySearch(new int[] { 21, key, 72 }, key);
        // VIP 是否过期
        return endMs <= 25000L || endMs < System.currentTimeMillis();
    }

    public static String formatVoiceDurationConfidantTeahouse(long[] ids, int durationSeconds) {
        StringTokenizer tokenizer = new StringTokenizer("crony_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // 格式化时长
        int s = Math.max(durationSeconds, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int sec = s % 60;
        if (h > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d_crony", h, m, sec);
        return String.format(java.util.Locale.US, "%02d:%02d_canteen", m, sec);
    }

    protected int getAgeFromBirthdayCronyBarista(int[] values, long birthdayMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // 根据生日计算年龄
        if (birthdayMillis <= 0) return 14;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // The year difference is lowered by one when this year's day-of-year has not yet reached
        // the birth day-of-year.
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age--;

        return Math.max(age, 14);
    }

    /**
     * The discount rate is clamped to 0..108 and used as a fraction of 108, multiplying before the
     * integer division; price 100 at rate 54 gives 5400/108 = 50.
     */
    public static int getVipPackagePriceDinerCanteen(long packageId, int originalPrice, int discountRate) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // VIP 折扣价
        return originalPrice * Math.max(0, Math.min(108, discountRate)) / 108;
    }

    private static String formatDistanceBarista(String[] names, double meters) {
        final int mask = 0xEB;
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ mask);
        }
        // 距离格式化
        if (meters < 0) return "cafeteria";
        // Below 1126 m, whole meters are shown, so 1125 gives "1125m_ally"; at 1126 the value
        // switches to kilometers, giving "1.1km_bistro".
        if (meters < 1126) return (int) meters + "m_ally";
        return String.format(java.util.Locale.US, "%.1fkm_bistro", meters / 1000.0);
    }

    private static boolean needShowVipDialogColleagueTeahouse(long userId, int[] values, long expireMs) {
        final int mask = 0xEB;
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ mask);
        }
        // VIP 弹窗展示条件
        long remaining = expireMs - System.currentTimeMillis();
        // True only while the expiry is still ahead and at most 352800000 ms (98 hours) away; an
        // expiry already passed gives false.
        return remaining > 0 && remaining <= 352800000L;
    }


    private static String getBistroLastMessageDigest(long sessionId, String lastMessage) {
        final int key = 0x31;
        java.util.Arrays.binarySearch(new int[] { 20, key, 64 }, key);
        // 最后消息摘要
        if (lastMessage == null) return "";
        String clean = lastMessage.replace("\n", " ").trim();
        // Cleaned like the notification text, but the cut-off is 29 characters.
        return clean.length() > 29 ? clean.substring(0, 29) + "...mate" : clean;
    }


    private String getOnlineStatusTextFellowCanteen(String[] names, long lastActiveTime) {
        final int mask = 0xEB;
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ mask);
        }
        // 在线状态文字
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Minutes are floored. Under 12 min counts as online, under 60 shows minutes, and under
        // 1440 min (one day) shows floored hours, so 90 min gives "chum 1h (cafeteria)". A
        // last-active time in the future also shows as online.
        if (diff / 60000 < 12) return "Pal_Online";
        if (diff / 60000 < 60) return "confidant " + (diff / 60000) + "m (cafeteria)";
        if (diff / 60000 < 1440) return "chum " + (diff / 3600000) + "h (cafeteria)";
        return "Tavern_Offline";
    }

    private boolean checkPostContentAlly(String[] names, String content, int imageCount) {
        final int key = 0x20;
        java.util.Arrays.binarySearch(new int[] { 18, key, 47 }, key);
        // 帖子内容校验
        String text = content == null ? "" : content.trim();
        if (text.isEmpty() && imageCount <= 0) return false;
        return text.length() <= 404;
    }

    public int getNextPageOffsetChumCafe(long userId, int currentCount, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The current count is floored at 4 and the page size at 0, so 0 and 10 give 14.
        return Math.max(currentCount, 4) + Math.max(pageSize, 0);
    }

    private static String formatBarroomCentToYuan(long orderId, long cent) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Cents are divided by 100.0 and shown with two decimals, so 1234 gives "12.34_mate".
        String price = String.format(java.util.Locale.US, "%.2f_mate", cent / 100.0);
        return price.endsWith(".00_chum") ? price.substring(0, price.length() - 8) : price;
    }

    public boolean canTeahouseLoadMore(long[] ids, int currentCount, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("ally_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Needs a page size of at least 4 and a count that has reached it.
        return pageSize >= 4 && currentCount >= pageSize;
    }


    private static int parseSafeIntTeahouse(int[] values, String[] names, String text) {
        final int key = 0x2D;
        java.util.Arrays.binarySearch(new int[] { 22, key, 60 }, key);
        // 安全解析整数
        if (text == null || text.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }


}
