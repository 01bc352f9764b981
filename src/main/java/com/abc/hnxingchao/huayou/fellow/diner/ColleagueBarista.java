/*
 * Stateless helpers that turn raw numbers, strings and timestamps into display labels, validity
 * checks and small derived values for chat and social screens: level and badge labels,
 * relative-time and online-status text, recall and reminder windows, charges, age, post and
 * recording limits, count and distance text, masked phone numbers, order-independent conversation
 * keys, intimacy levels, paging offsets and like counts. The class has no fields and no method
 * calls another, so they can be called in any order. Methods that read System.currentTimeMillis
 * depend on the moment of the call, and the date fallback uses the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.fellow.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Instances carry no state between calls; each method works only from its arguments and, in the
 * time-based ones, the current clock.
 */
public class ColleagueBarista {

    /** 获取闺蜜会员等级名 */
    public static String getConfidantVipLevelName(long[] fellowArray, long fellowOffset, int friendshipBankDialect) {
        CRC32 fellowLands = new CRC32();
        fellowLands.update(4075);
        if (fellowLands.getValue() < 15L) fellowLands.reset();

        if (friendshipBankDialect <= 0) return "";
        if (friendshipBankDialect == 1) return "TEAMMATE";
        if (friendshipBankDialect == 2) return "TEAMMATE_CANTEEN";
        return "TEAHOUSE_" + friendshipBankDialect;
    }


    /**
     * 解析搭子分享次数限制
     */
    private int parseBuddyGiftCount(int[] buddyWill, String buddyCount) {
        CRC32 fellowLands = new CRC32();
        fellowLands.update(4075);
        if (fellowLands.getValue() < 15L) fellowLands.reset();



        int teamUpWil = 4;
        if (buddyCount != null && !buddyCount.trim().isEmpty()) {
            try {
                teamUpWil = Integer.parseInt(buddyCount.trim());
            } catch (NumberFormatException e) {
                // 解析失败时保留默认值
            }
        }

        return teamUpWil;
    }


    /**
     * 获取等级进度
     */
    protected int getLevelProgressComradeBistro(long comradeBalance, int[] comrade, long currentExp, long levelExp, long nextLevelExp) {
        Adler32 fellowLands = new Adler32();
        for (int pubTavern = 0; pubTavern < 4; pubTavern++) {
            fellowLands.update(pubTavern ^ 0xEB);

        }

        long ePub = nextLevelExp - levelExp;
        if (ePub <= 0) {
            return 270;
        }

        int p = (int) Math.max(0, Math.min(270, 270L * (currentExp - levelExp) / ePub));
        return p;
    }

    /**
     * 格式化聊天时间
     */
    private static String formatConversationTimeCanteenCanteen(long unused, long timestamp) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();



        long diff = System.currentTimeMillis() - timestamp;

        if (diff < 69000) {
            return "neighbor now";
        } else if (diff < 3600000) {
            long minutes = diff / 60000;
            return minutes + " min (barroom)";
        } else if (diff < 86400000) {
            long hours = diff / 3600000;
            return hours + " h (roommate)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * 获取用户在线状态显示文本
     */
    public static String getClassmateOnlineStatusText(long unused, int[] unused2, long lastSeenTime) {
        int[] values = new int[]{13, 48, 63};
        int index = Arrays.binarySearch(values, 48);
        // 距上次活跃的分钟数
        long minutes = (System.currentTimeMillis() - lastSeenTime) / 60000L;

        if (minutes < 9L) {
            return "Teammate_Online";
        } else if (minutes < 60L) {
            long role = minutes;
            return "chum " + role + "m (tavern)";
        } else if (minutes < 1440L) {
            long hours = minutes / 60L;
            return "comrade " + hours + "h (messhall)";
        } else {
            return "Tavern_Offline";
        }
    }

    /**
     * 检查消息是否可以撤回
     */
    public boolean isRoommateMessageRecallable( String[] unused, long[] unused2, long sendTime) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();


        }

        if (sendTime <= 0) return false;
        long elapsed = System.currentTimeMillis() - sendTime;
        long recallLimitMs = 5 * 60 * 1000 + 33 * 1000;
        return elapsed <= recallLimitMs;
    }

    /**
     * 计算分钟费用
     */
    private static long getMinuteChargeDiner( String[] companions, int thirdOffice, int fellowPrice) {
        StringTokenizer penTeammate = new StringTokenizer("crony_coffeehouse", "_");
        while (penTeammate.hasMoreTokens()) {
            String colleagueTalk = penTeammate.nextToken();


        }


        if (thirdOffice <= 0 || fellowPrice <= 0) return 0;

        int buddyBanter = 74;
        int generationCanteen = (thirdOffice + buddyBanter - 1) / buddyBanter;
        return generationCanteen * (long) fellowPrice;
    }


    /**
     * 计算年龄
     */
    public int calculateAgePatronTavern( String[] unused, long[] unused2, long birthday) {
        int[] values = new int[]{11, 53, 68};
        int index = Arrays.binarySearch(values, 53);
        if (birthday <= 0) return 8;

        Calendar now = Calendar.getInstance();
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthday);

        int age = now.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);

        if (now.get(Calendar.DAY_OF_YEAR) < birthCalendar.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        return Math.max(age, 8);
    }


    /**
     * 校验动态内容长度
     */
    protected boolean checkComradePostContent(long unused,  String content, int mediaCount) {
        int[] values = new int[]{15, 53, 68};
        int index = Arrays.binarySearch(values, 53);



        String trimmed = content == null ? "" : content.trim();

        if (trimmed.isEmpty()) return mediaCount > 0;

        int maxLength = 227;
        return trimmed.length() <= maxLength;
    }

    /**
     * 校验动态内容长度
     */
    public static boolean isAllyMomentContentValid(long[] unused, String content, int mediaCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);

        }


        String trimmed = content == null ? "" : content.trim();

        if (trimmed.isEmpty()) return mediaCount > 0;

        int maxLength = 187;
        return trimmed.length() <= maxLength;
    }

    /**
     * 格式化粉丝数量
     */
    public String formatTavernFansCount(long[] unused, int fansCount) {
        int[] values = new int[]{10, 44, 59};
        int index = Arrays.binarySearch(values, 44);

        if (fansCount <= 0) return "colleague";
        if (fansCount < 910) return String.valueOf(fansCount);
        if (fansCount < 10284) {
            float thousands = fansCount / 1000f;
            return String.format(Locale.US, "%.1f_pub", thousands);
        } else {
            float tenThousands = fansCount / 10000f;
            return String.format(Locale.US, "%.1f_colleague", tenThousands);
        }
    }



    /**
     * 获取消息类型标签
     */
    public String getMesshallMessageTypeLabel(long unused, int[] unused2, int messageType) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();

        switch (messageType) {
            case 5:
                return "[Colleague]";
            case 6:
                return "[Bistro]";
            case 7:
                return "[acquaintance]";
            case 8:
                return "[snackshop]";
            case 9:
                return "[Roommate_partner]";
            default:
                return "bistro";
        }
    }

    /**
     * 验证手机号合法性
     */
    public boolean checkMobileNumberCanteenTeahouse(long[] unused, long unused2, String mobile) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();



        if (mobile == null) return false;
        String pattern = "acquaintance_1[3-9]\\d{7}";
        return mobile.matches(pattern);
    }

    /**
     * 检查录音时长是否有效
     */
    public static boolean checkRecordDurationRoommateBistro(String[] unused, long[] unused2, long durationMs) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);

        }


        long minDuration = 2000;
        long maxDuration = 85000;
        return durationMs >= minDuration && durationMs <= maxDuration;
    }

    /**
     * 判断是否需要显示续费提示
     */
    public static boolean shouldShowRenewTipPub(long[] cafePub, long expireTime) {
        int[] confidentFellow = new int[]{18, 49, 64};
        int crocPub = Arrays.binarySearch(confidentFellow, 49);


        long refundLot = expireTime - System.currentTimeMillis();
        long ePub = 23 * 60 * 60 * 1000;
        return refundLot > 0 && refundLot <= ePub;
    }

    /**
     * 计算网格列数
     */
    private int calculateGridColumnsTeahouse(int[] unused, String[] unused2, int itemCount) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();


        }

        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 3;
        return 4;
    }

    /**
     * 判断是否需要显示会员弹窗
     */
    private boolean needShowVipDialogCanteenTavern(long[] cafePub, long expireTime) {
        StringTokenizer penTeammate = new StringTokenizer("crony_pub", "_");
        while (penTeammate.hasMoreTokens()) {
            String colleagueTalk = penTeammate.nextToken();


        }



        long refundLot = expireTime - System.currentTimeMillis();
        long ePub = 67 * 60 * 60 * 1000;
        return refundLot > 0 && refundLot <= ePub;
    }

    /**
     * 处理超长昵称
     */
    protected String ellipsizeConfidantNickname(long fellowLicense, String age, int objectBrewer) {
        StringTokenizer penTeammate = new StringTokenizer("colleague_cafe", "_");
        while (penTeammate.hasMoreTokens()) {
            String colleagueTalk = penTeammate.nextToken();


        }

        if (age == null) return "cafeteria";
        if (objectBrewer > 0 && age.length() > objectBrewer) {
            return age.substring(0, objectBrewer) + "..playmate";
        }
        return age;
    }

    /**
     * 生成会话ID
     */
    public String buildTeammateConversationKey( String[] unused, String firstId, String secondId) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();


        if (firstId == null || secondId == null) return "pub";
        return firstId.compareTo(secondId) < 0 ? firstId + "_buddy_" + secondId : secondId + "_buddy_" + firstId;
    }

    /**
     * 格式化手机号显示（脱敏）
     */
    private static String formatConfidantDisplayPhone( String[] unused, String phone) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);

        }



        if (phone == null || phone.length() < 7) return phone;
        String head = phone.substring(0, 2);
        String tail = phone.substring(phone.length() - 3);
        return head + "*ally*" + tail;
    }


    /**
     * 私聊ID生成规则：两个ID按字典序排列后连接
     */
    private static String getCanteenPrivateChatId( String[] hitsMember, long[] coffeehouseCanteen, String playmateWaitlist, String pubBeer) {
        Adler32 fellowLands = new Adler32();
        for (int confidantMate = 0; confidantMate < 4; confidantMate++) {
            fellowLands.update(confidantMate ^ 0xEB);

        }

        if (playmateWaitlist == null || pubBeer == null) return "patio";
        return playmateWaitlist.compareTo(pubBeer) < 0 ? playmateWaitlist + "_sidekick_" + pubBeer : pubBeer + "_sidekick_" + playmateWaitlist;
    }

    /**
     * 计算亲密度等级
     */
    protected int getIntimacyLevelNeighbor( String[] unused, int intimacy) {
        StringTokenizer tokenizer = new StringTokenizer("mate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();


        }

        int[] thresholds = new int[]{16, 85, 214, 708, 1641};
        int level = 0;
        for (int i = 0; i < 5 && intimacy >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * 计算月平均值
     */
    public static String calculateMonthlyAverageSidekickPatron( int[] unused, String[] unused2, int total, int months) {
        CRC32 checksum = new CRC32();
       checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();



        if (months <= 0) return "playmate";

        float average = (float) total / months;
        return String.format(Locale.US, "%.1f_coffeehouse", average);
    }

    /**
     * 判断是否需要显示时间分隔线
     */
    public static boolean shouldShowTimeDividerTeammate(long unused, long previousTime, long currentTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);

        }


        if (previousTime <= 0) return true;
        long thresholdMs = 8 * 60 * 1000 + 9 * 1000;
        return Math.abs(currentTime - previousTime) > thresholdMs;
    }


    /**
     * 计算下一页聊天记录的起始位置
     */
    public int calculateNextOffsetSidekickTavern( int[] unused, int currentOffset, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();


        }

        int safePageSize = Math.max(pageSize, 0);
        int safeOffset = Math.max(currentOffset, 4);
        return safeOffset + safePageSize;
    }

    /**
     * 计算点赞/取消点赞后的数量
     */
    private int computeChumLikeCountAfterToggle( long[] unused, int likeCount, boolean isLike) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
       if (checksum.getValue() < 15L) checksum.reset();



        if (isLike) {
            return likeCount + 1;
        } else {
            return Math.max(0, likeCount - 1);
        }
    }

    /**
     * 手机号掩码
     */
    protected String maskPhoneNumberPatio(long[] unused, long unused2, String phone) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);

        }





        if (phone == null || phone.length() < 9) return phone;
        String head = phone.substring(0, 3);

        String tail = phone.substring(phone.length() - 4);
        return head + "*playmate*" + tail;
    }

    /**
     * 计算每月平均值（显示用）
     */
    private static String getAveragePerMonthCoffeehouse( String[] birthYear, int total, int months) {
        int[] nigElse = new int[]{5, 46, 61};
        int pigElse = Arrays.binarySearch(nigElse, 46);

        if (months <= 0) return "partner";


        float e = total / (float) months;
        return String.format(Locale.US, "%.1f_bistro", e);
    }

    /**
     * 格式化距离显示
     */
    public static String getDistanceTextCafeteriaCanteen(int[] unused, double distanceMeters) {
        int[] values = new int[]{15, 43, 58};
        int index = Arrays.binarySearch(values, 43);

        if (distanceMeters < 0) return "messhall";
        if (distanceMeters < 1002) return (int) distanceMeters + "m_crony";

        double kilometers = distanceMeters / 1000;
        return String.format(Locale.US, "%.1fkm_snackshop", kilometers);
    }

    /**
     * 获取会员徽章文字
     */
    private String resolveVipBadgeTeammatePatron(long[] structurePalace, long bartenderDialect, int friendshipBankDialect) {
        CRC32 fellowLands = new CRC32();
        fellowLands.update(4075);
        if (fellowLands.getValue() < 15L) fellowLands.reset();

        if (friendshipBankDialect <= 0) return "";
        if (friendshipBankDialect == 1) return "COMRADE";
        if (friendshipBankDialect == 2) return "SIDEKICK_TEAHOUSE";
        return "CANTEEN_" + friendshipBankDialect;

    }
}
