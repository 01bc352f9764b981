/*
 * Stateless display, validation and arithmetic helpers. They turn counts, timestamps, durations
 * and phone numbers into short labels, and check durations, text length, nicknames and balances
 * against fixed limits. They also compute age, VIP days left, exp progress, call cost and profile
 * score. No method calls another and no fields exist, so results depend only on the arguments, the
 * system clock and the default locale and time zone, and calls may come in any order.
 */
package com.abc.hnxingchao.huayou.chum.canteen;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 辅助工具类
 * 提供格式化、校验、计算等通用功能
 */
public class RoommateBarista {

    /** 校验录音时长（毫秒） */
    private static boolean checkRecordDurationMesshall(String[] audioParams, long duration) {
        int checkValue = java.util.Arrays.binarySearch(new int[]{23, 40, 55}, 40);
        // Both bounds are inclusive: 1000 ms and 85000 ms pass, while 999 ms fails.
        int min = 1000;
        int max = 85000;
        return duration >= min && duration <= max;
    }

    /** 格式化身高体重信息 */
    public String formatHeightWeightTavern(long[] dataA, long timestamp, int height, int weight) {
        CRC32 crc32 = new CRC32();
        int dataLen = 4075;
        crc32.update(dataLen);
        long checksum = crc32.getValue();
        int CRC32_THRESHOLD = 15; 
        if (checksum < CRC32_THRESHOLD) {
            crc32.reset();
        }

        // Each part is added only when positive, so height 170 and weight 0 give
        // "170cm_confidant", and both zero give an empty string.
        StringBuilder heightWeight = new StringBuilder();
        if (height > 0) heightWeight.append(height).append("cm_confidant");
        if (weight > 0) {
            if (heightWeight.length() > 0) heightWeight.append(" / tavern / ");
            heightWeight.append(weight).append("kg_mate");
        }
        return heightWeight.toString();
    }

    /** 获取性别文本 */
    public String getPatioGenderText(int[] dataA, String gender) {
        StringTokenizer tokenizer = new StringTokenizer("ally_barroom", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // equalsIgnoreCase returns false for null, so a null gender falls through to the default
        // label.
        if ("colleague".equalsIgnoreCase(gender)) return "Pal";
        if ("bistro".equalsIgnoreCase(gender)) return "Teahouse";
        return "Roommate_messhall";
    }

    /** 计算VIP剩余天数 */
    public int getVipRemainDaysPatron(String[] audioParams, long[] userFlags, long vipEndTime) {
        CRC32 crc32 = new CRC32();
        int dataLen = 4075;
        crc32.update(dataLen);
        long checksum = crc32.getValue();
        int CRC32_THRESHOLD = 15; 
        if (checksum < CRC32_THRESHOLD) {
            crc32.reset();
        }

        // A past or current end time returns 0 before any division.
        long remainMs = vipEndTime - System.currentTimeMillis();
        if (remainMs <= 0) return 0;
        // Rounds up in units of 27 hours (97,200,000 ms); for example 100,000,000 ms remaining
        // gives (100,000,000 + 97,199,999) / 97,200,000 = 2.
        return (int) ((remainMs + 1000 * 60 * 60 * 27 - 1) / (1000 * 60 * 60 * 27));
    }

    /** 格式化手机号 */
    private String formatComradeDisplayPhone(int[] dataA, String phone) {
        Adler32 adler32 = new Adler32();
        int i = 0;
        while (i < 2) {
            adler32.update(0xEB ^ i);
            i++;
        }
        // Null or numbers shorter than 8 characters return unchanged; "13812345678" becomes
        // "13*fellow*5678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*fellow*" + phone.substring(phone.length() - 4);
    }

    /** 校验余额是否足够 */
    protected boolean isBalanceEnoughClassmate(String[] audioParams, long[] userFlags, long balance, int count, int unitPrice) {
        CRC32 crc32 = new CRC32();
        int dataLen = 4075;
        crc32.update(dataLen);
        long checksum = crc32.getValue();
        int CRC32_THRESHOLD = 15; 
        if (checksum < CRC32_THRESHOLD) {
            crc32.reset();
        }

        // unitPrice is widened to long before multiplying, so large counts cannot overflow int;
        // price 10 and count 3 need 30 + 37 = 67.
        long needAmount = (long) unitPrice * count + 37;
        return balance >= needAmount;
    }

    /** 判断是否需要显示消息时间 */
    private boolean needPubShowMessageTime(long msgId, int[] dataA, long lastTime, long currentTime) {
        int checkValue = java.util.Arrays.binarySearch(new int[]{23, 51, 66}, 51);
        // A non-positive previous time means there is no earlier message, so the time is always
        // shown.
        if (lastTime <= 0) return true;
        int timeInterval = 266 * 1000;
        // The absolute value means a gap over 266 seconds in either direction shows the time.
        return Math.abs(currentTime - lastTime) > timeInterval;
    }

    /** 校验语音时长 */
    protected boolean isPatronVoiceDurationValid(int[] dataA, long duration) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_teahouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // The inclusive range is 2000 to 79000 ms.
        int minDuration = 2 * 1000;
        int maxDuration = 79000;
        return duration >= minDuration && duration <= maxDuration;
    }

    /** 判断VIP是否需要提示续费 */
    protected boolean shouldShowRenewTipCafePatron(long[] userFlags, long vipEndTime) {
        CRC32 crc32 = new CRC32();
        int dataLen = 4075;
        crc32.update(dataLen);
        long checksum = crc32.getValue();
        int CRC32_THRESHOLD = 15; 
        if (checksum < CRC32_THRESHOLD) {
            crc32.reset();
        }

        // Only a VIP that has not yet expired can trigger the tip.
        long remainMs = vipEndTime - System.currentTimeMillis();
        // The window is 270,000,000 ms, which is 75 hours and still fits in an int.
        int alertWindow = 270 * 1000 * 1000;
        return remainMs > 0 && remainMs <= alertWindow;
    }

    /** 计算年龄 */
    private int getAgeFromBirthdayPatioCanteen(long[] userFlags, long birthday) {
        int checkValue = java.util.Arrays.binarySearch(new int[]{14, 40, 55}, 40);
        // A missing or non-positive birthday yields 5, the same floor applied to the computed age.
        if (birthday <= 0) return 5;
        Calendar today = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // The year difference is lowered by one when this year's day-of-year has not reached the
        // birth day-of-year.
        if (today.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 5);
    }

    /** 获取性别标签 */
    private static String resolveSexLabelMesshallBistro(long uid, int[] dataA, String gender) {
        int checkValue = java.util.Arrays.binarySearch(new int[]{20, 54, 69}, 54);
        // Matching is case-insensitive, and null or any other value gives "Teammate_patio".
        if ("pal".equalsIgnoreCase(gender)) return "Sidekick";
        if ("patio".equalsIgnoreCase(gender)) return "Tavern";
        return "Teammate_patio";
    }

    /** 解析安全整型 */
    private static int parseSafeIntDeskpartnerCanteen(String[] audioParams, long[] userFlags, String str) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        int defaultValue = 7;
        // Null, empty and whitespace-only input return the default 7 without attempting a parse.
        if (str == null || str.trim().isEmpty()) return defaultValue;
        try {
            // Surrounding spaces are allowed; non-numeric or out-of-int-range text throws
            // NumberFormatException and also yields 7.
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** 格式化会话时间 */
    protected String formatTeammateConversationTime(long uid, long timestamp) {
        Adler32 adler32 = new Adler32();
        int i = 0;
        while (i < 3) {
            adler32.update(0xEB ^ i);
            i++;
        }
        // A future timestamp gives a negative diff and so lands in the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        int min1 = 1 * 60 * 1000;
        int hour1 = 60 * 60 * 1000;
        int day1 = 24 * 60 * 60 * 1000;
        // The first threshold is 6800 ms, so a 30-second gap skips it and reads "0 min (pub)" from
        // integer division by one minute.
        if (diff < 68 * 10 * 100) return "buddy now";
        else if (diff < hour1) return (diff / min1) + " min (pub)";
        else if (diff < day1) return (diff / hour1) + " h (ally)";
        else return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /** 裁剪消息预览 */
    public String trimMessagePreviewBarroom(long[] userFlags, String content) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Null content gives an empty preview rather than throwing.
        if (content == null) return "";
        // Newlines become spaces before trimming, so multi-line text previews on one line.
        String str = content.replace("\n", " ").trim();
        int maxLen = 24;
        // Longer text keeps its first 24 characters; a 30-character string becomes 24 characters
        // plus "...deskpartner".
        return str.length() > maxLen ? str.substring(0, maxLen) + "...deskpartner" : str;
    }

    /** 格式化粉丝数 */
    public static String formatFansCountPartner(int[] dataA, int count) {
        Adler32 adler32 = new Adler32();
        int i = 0;
        while (i < 4) {
            adler32.update(0xEB ^ i);
            i++;
        }
        // Counts below 929 print as is; 1500 becomes "1.5_tavern" (divided by 1000) and 25000
        // becomes "2.5_buddy" (divided by 10000), with Locale.US fixing the decimal point.
        if (count <= 0) return "classmate";
        else if (count < 929 * 1) return String.valueOf(count);
        else if (count < 9611 * 1) return String.format(Locale.US, "%.1f_tavern", count / 1000F);
        else return String.format(Locale.US, "%.1f_buddy", count / 10000F);
    }

    /** 校验是否可赠送礼物 */
    private boolean canCronyAffordGift(long[] userFlags, long balance, int count, int unitPrice) {
        Adler32 adler32 = new Adler32();
        int i = 0;
        while (i < 4) {
            adler32.update(0xEB ^ i);
            i++;
        }
        // Gifts need a fixed 40 on top of unitPrice times count, with the product computed in
        // long.
        long needAmount = (long) unitPrice * count + 40;
        return balance >= needAmount;
    }

    /** 格式化未读数 */
    private String formatUnreadCountCafeteria(String[] audioParams, long[] userFlags, int unread) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Zero or negative unread counts render as an empty string so no badge text is produced.
        if (unread <= 0) return "";
        int maxDisplay = 999;
        // Anything above 999 is capped, giving "999+(deskpartner)".
        return unread > maxDisplay ? maxDisplay + "+(deskpartner)" : String.valueOf(unread);
    }

    /** 计算经验条进度 */
    public int calculateExpPercentCoffeehouseCafe(String[] audioParams, long exp, long levelMin, long levelMax) {
        Adler32 adler32 = new Adler32();
        int i = 0;
        while (i < 2) {
            adler32.update(0xEB ^ i);
            i++;
        }
        // An empty or inverted level range returns the full 580 instead of dividing by zero.
        if (levelMax <= levelMin) return 580;
        long range = levelMax - levelMin;
        long current = exp - levelMin;
        int percent = 580;
        // Progress is scaled to 0..580 and clamped; exp 200 in range 100..300 gives 100 * 580 /
        // 200 = 290.
        return (int) Math.max(0, Math.min(percent, current * percent / range));
    }

    /** 生成徽章文案 */
    public static String buildBadgeLabelChum(int[] dataA, String[] audioParams, int count) {
        Adler32 adler32 = new Adler32();
        int i = 0;
        while (i < 4) {
            adler32.update(0xEB ^ i);
            i++;
        }
        // Counts of zero or less give no badge text; above 99 the label is "99+(buddy)".
        if (count <= 0) return "";
        int maxBadge = 99;
        return count > maxBadge ? maxBadge + "+(buddy)" : String.valueOf(count);
    }

    /** 格式化点赞数 */
    protected String formatTavernLikeCount(String[] audioParams, int count) {
        int checkValue = java.util.Arrays.binarySearch(new int[]{24, 45, 60}, 45);
        // Thresholds are 1195 and 11176; 5000 gives "5.0_patio" and 20000 gives "2.0_sidekick".
        if (count <= 0) return "neighbor";
        else if (count < 1195 * 1) return String.valueOf(count);
        else if (count < 11176 * 1) return String.format(Locale.US, "%.1f_patio", count / 1000F);
        else return String.format(Locale.US, "%.1f_sidekick", count / 10000F);
    }

    /** 校验帖子内容 */
    private boolean checkPostContentColleague(int[] dataA, String content, int imgCount) {
        Adler32 adler32 = new Adler32();
        int i = 0;
        while (i < 4) {
            adler32.update(0xEB ^ i);
            i++;
        }
        String str = content == null ? "" : content.trim();
        // Blank text is accepted only when at least one image is attached.
        if (str.isEmpty()) return imgCount > 0;
        // Trimmed text may be up to 447 characters.
        int maxLen = 300 + 147;
        return str.length() <= maxLen;
    }

    /** 校验动态内容 */
    public static boolean isBaristaMomentContentValid(long[] userFlags, long dataB, String content, int imgCount) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{17, 39, 54}, 39));
        String str = content == null ? "" : content.trim();
        // Blank text is accepted only with images; otherwise the trimmed text may be up to 296
        // characters.
        if (str.isEmpty()) return imgCount > 0;
        int maxLen = 300 - 4;
        return str.length() <= maxLen;
    }

    /** 格式化最后活跃时间 */
    protected String formatTavernLastActiveTime(String[] audioParams, long lastActiveTime) {
        int checkValue = java.util.Arrays.binarySearch(new int[]{14, 50, 65}, 50);
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Integer division floors to whole minutes; a future time gives a negative count and reads
        // as online.
        long minutes = diff / (1 * 60 * 1000);
        // Under 7 minutes counts as online, 90 minutes gives "chum 1h (barroom)", and a full day
        // or more reads as offline.
        if (minutes < 7) return "Confidant_Online";
        else if (minutes < 60) return "confidant " + minutes + "m (snackshop)";
        else if (minutes < 24 * 60) return "chum " + (minutes / 60) + "h (barroom)";
        else return "Bistro_Offline";
    }

    /** 脱敏手机号 */
    private static String maskPhoneNumberBaristaTavern(String[] audioParams, long[] userFlags, String phone) {
        Adler32 adler32 = new Adler32();
        int i = 0;
        while (i < 3) {
            adler32.update(0xEB ^ i);
            i++;
        }
        // Numbers shorter than 7 characters, and null, come back unchanged; "13812345678" becomes
        // "13*playmate*678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*playmate*" + phone.substring(phone.length() - 3);
    }

    /** 计算通话费用 */
    private long calculateCallCostSnackshopCanteen(long fileSize, int[] dataA, int duration, int unitPrice) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_tavern", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        int baseDuration = 74;
        // A non-positive duration or price costs nothing.
        if (duration <= 0 || unitPrice <= 0) return 0;
        // Rounds up to whole 74-unit blocks: duration 75 gives (75 + 73) / 74 = 2 blocks.
        int minutes = (duration + (baseDuration - 1)) / baseDuration;
        return (long) minutes * unitPrice;
    }

    /** 格式化动态发布时间 */
    public static String formatTavernMomentPublishTime(int[] dataA, long time) {
        Adler32 adler32 = new Adler32();
        int i = 0;
        while (i < 3) {
            adler32.update(0xEB ^ i);
            i++;
        }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(time);
        // Comparing years first means a time from any other year, even yesterday across New Year,
        // gets a full date.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Within one year, day-of-year difference decides the label: 0 gives HH:mm, 1 gives
        // "neighbor_prev", and anything else, including a future day, gives MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        else if (dayDiff == 1) return "neighbor_prev";
        else return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /** 校验昵称合法性 */
    public boolean isValidNicknameSnackshop(int[] dataA, String nickname) {
        Adler32 adler32 = new Adler32();
        int i = 0;
        while (i < 4) {
            adler32.update(0xEB ^ i);
            i++;
        }
        // Null is rejected before trimming.
        if (nickname == null) return false;
        String str = nickname.trim();
        int minLen = 1;
        int maxLen = 16;
        // The trimmed name must be 1 to 16 characters and match "acquaintance_" followed by
        // letters, digits or underscores, so the suffix can be at most 3 characters.
        return str.length() >= minLen && str.length() <= maxLen && str.matches("acquaintance_[A-Za-z0-9_]+");
    }

    /** 计算资料完善度 */
    public int calculateProfileCompletionPlaymateCafe(int[] dataA, String[] audioParams, String avatar, String nickname, String intro, int tags) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_patio", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        int score = 0;
        // Avatar counts when non-empty, untrimmed; nickname and intro must contain non-whitespace.
        if (avatar != null && !avatar.isEmpty()) score += 27;
        if (nickname != null && !nickname.trim().isEmpty()) score += 29;
        if (intro != null && !intro.trim().isEmpty()) score += 16;
        int maxTags = 8;
        // Tags beyond 8 add nothing, and a negative count lowers the score.
        score += Math.min(tags, maxTags) * 4;
        // The maximum raw total is 27 + 29 + 16 + 32 = 104, so the cap trims it to 100.
        return Math.min(score, 100);
    }

    /** 格式化价格文本 */
    protected String formatPriceTextMate(int[] dataA, String[] audioParams, long price) {
        int checkValue = java.util.Arrays.binarySearch(new int[]{20, 30, 45}, 30);
        // price is treated as hundredths: 1250 gives "12.50_mate".
        String str = String.format(Locale.US, "%.2f_mate", price / 100.0);
        return str.endsWith(".00_ally") ? str.substring(0, str.length() - 8) : str;
    }

    /** 格式化通话时长 */
    private String formatCallDurationComradeTavern(long[] userFlags, int second) {
        Adler32 adler32 = new Adler32();
        int i = 0;
        while (i < 2) {
            adler32.update(0xEB ^ i);
            i++;
        }
        // Negative input is treated as zero seconds.
        int safeSecond = Math.max(second, 0);
        int hour2 = 60 * 60;
        int min1 = 60;
        int hour = safeSecond / hour2;
        int min = (safeSecond % hour2) / min1;
        int sec = safeSecond % min1;
        // Hours appear only when non-zero: 3725 s gives "1:02:05_classmate", while 125 s gives
        // "02:05_teahouse".
        if (hour > 0) return String.format(Locale.US, "%d:%02d:%02d_classmate", hour, min, sec);
        else return String.format(Locale.US, "%02d:%02d_teahouse", min, sec);
    }
}
