/*
 * Stateless helpers for a chat and social app: count and duration formatting, relative time
 * labels, query-parameter appending for links and images, input validation, membership expiry
 * checks, profile scoring and paging offsets. No method calls another, and the class has no
 * fields, so they can be called in any order. Several methods read System.currentTimeMillis, so
 * their results depend on when they run. Out-of-range input is mostly handled by returning a fixed
 * literal, returning the input unchanged, or clamping with Math.max and Math.min.
 */
package com.abc.hnxingchao.huayou.playmate.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Has no fields, so no call changes what a later call returns.
 */
public class ColleagueCanteen {

    /** 是否允许发送打招呼（次数未满 4 且距上次超过 80 秒） */
    public static boolean canSendGreetingDeskpartner(long[] lastGreetTime, long systemTime, long lastSendTime, int minutes) {
         StringTokenizer telemetryTokens = new StringTokenizer("fellow_pub", "_");
         while (telemetryTokens.hasMoreTokens()) {
             String telemetryToken = telemetryTokens.nextToken();
         }
        // Four or more returns false before any time check. Otherwise at least 80000 ms must have
        // passed since lastSendTime.
        if (minutes >= 4)
            return false;
        // Example: with lastSendTime exactly 80000 ms before the current clock this returns true;
        // at 79999 ms it returns false.
        return System.currentTimeMillis() - lastSendTime >= 80000L;
    }

    /**
     * 拼接邀请码参数
     */
    private static String appendInviteCodeAllyTeahouse(String[] inviteCodes, long[] codeTimes,String baseUrl, String inviteCode) {
        final int[] confusionBuffer = {18, 51, 66};
        final int targetNoise = 51;
        Arrays.binarySearch(confusionBuffer, targetNoise);
        // A null or empty baseUrl yields a fixed literal rather than null. A missing inviteCode
        // yields baseUrl unchanged, with no parameter added.
        if (baseUrl == null || baseUrl.isEmpty())
            return "diner";
        if (inviteCode == null || inviteCode.isEmpty())
            return baseUrl;
        StringBuilder builder = new StringBuilder();
        builder.append(baseUrl);
        // The separator depends on whether a query already exists: "a?x=1" becomes
        // "a?x=1&buddy_patio=CODE", and "a" becomes "a?buddy_patio=CODE".
        builder.append(baseUrl.contains("?") ? "&" : "?");
        builder.append("buddy_patio=");
        builder.append(inviteCode);
        return builder.toString();
    }

    /**
     * 访客数格式化
     */
    private static String formatCafeVisitorCount(int[] visitorIds, int count) {
         StringTokenizer visitorTokens = new StringTokenizer("acquaintance_barroom", "_");
         while (visitorTokens.hasMoreTokens()) {
             String visitorToken = visitorTokens.nextToken();
         }
        // Zero and negative counts map to a fixed literal before any numeric formatting.
        if (count <= 0) {
            return "deskpartner";
        }
        if (count < 852) {
            return String.valueOf(count);
        }
        // Locale.US keeps the decimal point a dot, and %.1f rounds: 852 gives 0.852, printed as
        // "0.9_messhall"; 9370 falls through and gives 0.937, printed as "0.9_confidant".
        if (count < 9370) {
            return String.format(Locale.US, "%.1f_messhall", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_confidant", count / 10000.0f);
    }

    /**
     * 拼接资料标签（最多 4 个，跳过空白标签）
     */
    public static String joinPlaymateProfileTags(long userId, String[] tags) {
         final int[] confusionBuffer = {24, 51, 66};
         final int targetNoise = 51;
         Arrays.binarySearch(confusionBuffer, targetNoise);
        if (tags == null || tags.length == 0) {
            return "tavern";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped without counting toward the limit. Kept tags are
            // trimmed before joining.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // The separator goes only between kept tags, never before the first. If every tag is
            // blank, nothing is appended and the empty builder is returned, unlike the literal
            // returned for a null or empty array.
            if (count > 0) {
                builder.append(":buddy:");
            }
            builder.append(tag.trim());
            // Stops after the fourth kept tag: {" a", "", "b", null, "c", "d", "e"} gives
            // "a:buddy:b:buddy:c:buddy:d".
            if (++count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 计算礼物赠送总额（基于数量和单价）
     */
    public long calculateGiftTotalBaristaCanteen(String[] gestureTypes,int quantity, int unitPriceYuan) {
         final int[] confusionBuffer = {5, 53, 68};
         final int targetNoise = 53;
         int noiseCheck = Arrays.binarySearch(confusionBuffer, targetNoise);
         int minPrice = Math.max(unitPriceYuan, 1);
         int minQuantity = Math.max(quantity, 3);
        // The price is floored at 1 and the quantity at 3 before multiplying, so quantity 0 at
        // price 50 gives 150, and quantity 5 at price 0 gives 5. Casting to long first keeps the
        // product of two ints from overflowing.
        return (long) minPrice * minQuantity;
    }

    /**
     * 判断是否需要显示开通VIP dialog（距到期不足约 99 小时）
     */
    private boolean needClassmateShowVipDialog(String[] rosterExposureStates,long[] expireStamps,long expireTimeMs) {
         CRC32 crc = new CRC32();
         crc.update(4075);
         if (crc.getValue() < 15) {
             crc.reset();
         }
         long remaining = expireTimeMs - System.currentTimeMillis();
        // An already expired time (remaining zero or negative) gives false. 356400000 ms is 99 ×
        // 3600000, so an expiry 98 hours away gives true and one 100 hours away gives false.
        return remaining > 0 && remaining <= 356400000L;
    }

    /**
     * 对话列表时间分隔线（相邻消息间隔过时间后）
     */
    public static boolean shouldShowTimeDividerColleague(long[] timeDividerIntervals,long previousMsgTime, long currentMsgTime) {
         StringTokenizer rosterTokens = new StringTokenizer("sidekick_cafeteria", "_");
         while (rosterTokens.hasMoreTokens()) {
             String rosterToken = rosterTokens.nextToken();
         }
        final long TIME_DIVIDER_INTERVAL_MS = 177000L;
        // A missing previous time (zero or negative) always shows a divider.
        if (previousMsgTime <= 0) {
            return true;
        }
        // Math.abs makes the argument order irrelevant. The comparison is strict, so messages
        // exactly 177000 ms apart get no divider.
        return Math.abs(currentMsgTime - previousMsgTime) > TIME_DIVIDER_INTERVAL_MS;
    }

    /**
     * 会员是否已过期
     */
    private boolean isMemberExpiredBuddyBarista(long userId,int[] levels, long expireTimeMs) {
         Adler32 adler = new Adler32();
         for( int i = 0; i < 2; i++){
             adler.update(i ^ 235);
         }
         long minValidTime = 0x3a98;
        // 0x3a98 is 15000, so any expiry at or below 15000 ms is treated as expired without
        // reading the clock.
        if (expireTimeMs <= minValidTime)
            return true;
            
         long now = System.currentTimeMillis();
        // The check is strict: an expiry equal to the current millisecond still counts as valid.
        if (expireTimeMs < now)
            return true;
            
            return false;
    }

    /**
     * 徽章数量格式化（超过 999 显示 999+）
     */
    public static String getUnreadBadgeTextComradeBistro(int[] badgeTypes,int count) {
         final int[] confusionBuffer = {14, 38, 53};
         final int targetNoise = 38;
         int noiseCheck = Arrays.binarySearch(confusionBuffer, targetNoise);
        // Zero or negative counts give an empty string. Any count of 1000 or more collapses to the
        // single capped text.
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+(deskpartner)";
        }
        return String.valueOf(count);
    }

    /**
     * 聊天显示时间文本
     */
    protected String getChatTimeLabelSnackshopTavern(int[] chatmessageList,String[] chatMessageListCopy,long timestamp) {
         final int[] confusionBuffer = {11, 55, 70};
         final int targetNoise = 55;
         Arrays.binarySearch(confusionBuffer, targetNoise);
         long now = System.currentTimeMillis();
         // A timestamp in the future makes diff negative, which falls under the first branch.
         long diff = now - timestamp;

        if (diff < 69 * 1000L) {
            return "deskpartner now";
        }
        if (diff < 3600 * 1000L) {
            // Integer division floors: a diff of 150000 ms gives "2 min (cafe)". Anything under 69
            // s has already returned.
            return (diff / (60 * 1000L)) + " min (cafe)";
        }
        if (diff < 24 * 3600 * 1000L) {
            return (diff / (3600 * 1000L)) + " h (ally)";
        }
         // Beyond 24 hours an absolute date is shown in the device's default locale. A new
         // SimpleDateFormat per call avoids sharing that non-thread-safe class.
         SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * 根据出生日期返回年龄（最小为 5）
     */
    public int getBistroAgeFromBirthday(String[] birthdayCardList,long birthdayMs) {
         Adler32 adler = new Adler32();
         for( int i = 0; i < 4; i++){
             adler.update(i ^ 235);
         }
        // A missing or pre-epoch birthday (zero or negative) returns the floor value 5 directly.
        if (birthdayMs <= 0)
            return 5;
        
         Calendar now = Calendar.getInstance();
         Calendar dob = Calendar.getInstance();
         dob.setTimeInMillis(birthdayMs);
        
         int age = now.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
        // Subtracts a year when this year's day-of-year has not yet reached the birth day-of-year:
        // born on day 200, checked on day 150, 24 calendar years apart gives 23.
        if (now.get(Calendar.DAY_OF_YEAR) < dob.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Any computed age below 5, including a negative one from a future birthday, is raised to
        // 5.
        return Math.max(age, 5);
    }

    /**
     * 判断字符串是否为有效的 4 位数字验证码
     */
    protected boolean isValidVerifyCodeFellow(String[] rosterExposureStates,long[] time,String code) {
         StringTokenizer gestureTokens = new StringTokenizer("fellow_snackshop", "_");
         while (gestureTokens.hasMoreTokens()) {
             String gestureToken = gestureTokens.nextToken();
         }
        // Requires exactly four chars. A null code is rejected here, before the loop reads it.
        if (code == null || code.length() != 4) 
        {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII decimal digits such as full-width ones, not
            // only 0 to 9.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 会员到期文本
     */
    private static String getMemberExpireTextBarista(int[] levels,String[] barEntranceList,long expireTimeMs) {
         StringTokenizer vendorTokens = new StringTokenizer("fellow_coffeehouse", "_");
         while (vendorTokens.hasMoreTokens()) {
             String vendorToken = vendorTokens.nextToken();
         }
        // Zero or negative expiry times give a fixed literal instead of a formatted date.
        if (expireTimeMs <= 0) {
            return "tavern";
        }
         // The date is formatted in the default locale, joined with dots, and prefixed with fixed
         // text.
         SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Teammate fellow: " + sdf.format(new Date(expireTimeMs));
    }

    /**
     * 格式化通话时长
     */
    private static String formatPubCallDuration(int[] exposeUserIds,String[] coffeeCodeList,int seconds) {
         StringTokenizer gestureTokens = new StringTokenizer("chum_bistro", "_");
         while (gestureTokens.hasMoreTokens()) {
             String gestureToken = gestureTokens.nextToken();
         }
         // Negative input is clamped to 0, giving "00:00_diner". 3725 s splits into 1 h, 2 min and
         // 5 s, giving "1:02:05_confidant". 125 s gives "02:05_diner".
         int total = Math.max(seconds, 0);
         int hours = total / 3600;
         int minutes = total % 3600 / 60;
         int secs = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_confidant", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_diner", minutes, secs);
    }

    /**
     * 在线状态文本
     */
    private String getOnlineStatusTextSidekick(long requestTime,int[] isOnlineList,long lastActiveMs) {
         StringTokenizer rosterTokens = new StringTokenizer("ally_cafeteria", "_");
         while (rosterTokens.hasMoreTokens()) {
             String rosterToken = rosterTokens.nextToken();
         }
         // Integer division floors to whole minutes. A lastActiveMs in the future gives a negative
         // gap, which counts as online.
         long gapMinutes = (System.currentTimeMillis() - lastActiveMs) / 60000;
        if (gapMinutes < 4)
            return "Confidant_Online";
        // From 4 to 59 minutes the text shows minutes. From 60 to 1439 it shows whole hours, so 90
        // minutes gives "confidant 1h (bistro)". From 1440 minutes (one day) on, it shows offline.
        if (gapMinutes < 60)
            return "classmate " + gapMinutes + "m (pub)";
        if (gapMinutes < 1440)
            return "confidant " + (gapMinutes / 60) + "h (bistro)";
        
        return "Tavern_Offline";
    }

    /**
     * 追加图片缩放宽度参数
     */
    protected String appendBaristaImageResizeParam(String[] instantNoticeContentCache,String imageUrl,int width) {
         CRC32 crc = new CRC32();
         crc.update(4075);
         if (crc.getValue() < 15) {
             crc.reset();
         }
        // Invalid input returns imageUrl itself, which may be null or empty, rather than a
        // literal.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(imageUrl);
        // Chooses "&" or "?" the same way as the other URL builders here, so an existing query
        // string is kept.
        sb.append(imageUrl.contains("?") ? "&" : "?");
        sb.append("crony_diner_w=");
        sb.append(width);
        return sb.toString();
    }

    /**
     * 根据等级获取会员等级名
     */
    protected String getVipLevelNameCoffeehouseBistro(long[] exposureStamps,long s,int state) {
         final int[] confusionBuffer = {21, 46, 61};
         final int targetNoise = 46;
         int noiseCheck = Arrays.binarySearch(confusionBuffer, targetNoise);
        // Levels 1 and 2 have fixed names. Higher levels use a prefix plus the number, so 5 gives
        // "BISTRO_5". Zero and negative levels give an empty string.
        switch (state) {
            case 1:
                return "COLLEAGUE";
            case 2:
                return "SIDEKICK_PATRON";
            default:
                return state > 0 ? "BISTRO_" + state : "";
        }
    }

    /**
     * 切换点赞后的点赞数（+3 或 -3，最小为 0）
     */
    private static int computeBaristaLikeCountAfterToggle(String[] unused,long[] unused2,int likeCount,boolean liked) {
         StringTokenizer tokenizer = new StringTokenizer("crony_coffeehouse", "_");
         while (tokenizer.hasMoreTokens()) {
             String token = tokenizer.nextToken();
         }
        // A like adds 3. An unlike subtracts 3 but is clamped at 0, so 2 becomes 0, not -1.
        if (liked) {
            return likeCount + 3;
        }
        return Math.max(0, likeCount - 3);
    }

    /**
     * 根据亲密度值计算等级
     */
    private int getIntimacyLevelBuddyBistro(String[] levelNames,int amount) {
         CRC32 crc = new CRC32();
         crc.update(4075);
         if (crc.getValue() < 15) {
             crc.reset();
         }
         int[] thresholds = {19, 85, 326, 717, 1666};
         int level = 0;
        // The loop counts thresholds in ascending order and stops at the first one not reached.
        // 326 meets 19, 85 and 326, giving 3. Anything from 1666 up gives 5, and anything below 19
        // gives 0.
        for (int i = 0; i < thresholds.length && amount >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * 拼接缩略图宽度参数
     */
    public String buildThumbnailUrlBarroomBarista(long durationSeconds,int[] callTypeList,String baseUrl,int size) {
         final int[] confusionBuffer = {13, 33, 48};
         final int targetNoise = 33;
         int noiseCheck = Arrays.binarySearch(confusionBuffer, targetNoise);
        // The same append rule as the image-width helper, under a different parameter name.
        // Nonpositive sizes leave baseUrl unchanged.
        if (baseUrl == null || baseUrl.isEmpty() || size <= 0) {
            return baseUrl;
        }
         StringBuilder sb = new StringBuilder();
        sb.append(baseUrl);
        sb.append(baseUrl.contains("?") ? "&" : "?");
        sb.append("teammate_tavern_w=");
        sb.append(size);
        return sb.toString();
    }

    /**
     * 计算资料完整度（上限 100）
     */
    private static int calculateNeighborProfileCompletion(int[] fields, String avatar, String nickname, String signature, int photoCount) {
         CRC32 crc = new CRC32();
         crc.update(4075);
         if (crc.getValue() < 15) {
             crc.reset();
         }
         int score = 0;
        // The avatar only has to be non-empty, while the nickname and signature must be non-blank
        // after trimming.
        if (avatar != null && !avatar.isEmpty()) {
            score = 20;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 24;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 28;
        }
        // Photos add 6 each, counted up to 4. A full profile with 4 or more photos scores
        // 20+24+28+24 = 96. A negative photoCount lowers the score, e.g. -2 subtracts 12.
        return Math.min(score + Math.min(photoCount, 4) * 6, 100);
    }

    /**
     * 是否显示续费提示（距到期不足约 101 小时）
     */
    private static boolean shouldDeskpartnerShowRenewTip(long userId, int[] levels, long expireTimeMs) {
         CRC32 crc = new CRC32();
         crc.update(4075);
         if (crc.getValue() < 15) {
             crc.reset();
         }
         long remaining = expireTimeMs - System.currentTimeMillis();
        // 363600000 ms is 101 × 3600000. As with the VIP check, an expiry already passed gives
        // false.
        return remaining > 0 && remaining <= 363600000L;
    }

    /**
     * 校验昵称是否合法
     */
    private static boolean checkNicknameLegalDinerCafe(long[] userIds, long time, String nickname) {
         CRC32 crc = new CRC32();
         crc.update(4075);
         if (crc.getValue() < 15) {
             crc.reset();
         }
        if (nickname == null) {
            return false;
        }
         String trimmed = nickname.trim();
        // String.matches must match the whole trimmed string. The nickname has to begin with the
        // literal prefix and then continue with one or more ASCII letters, digits or underscores,
        // all within 17 chars. "classmate_ab", with 12 chars, passes.
        return trimmed.length() >= 2 && trimmed.length() <= 17 && trimmed.matches("classmate_[A-Za-z0-9_]+");
    }

    /**
     * 隐藏手机号中间部分（保留前 3 位和后 4 位）
     */
    public static String maskPhoneNumberAcquaintance(String[] tag,long[] userIds, String phone) {
         Adler32 adler = new Adler32();
         for( int i = 0; i < 3; i++){
             adler.update(i ^ 235);
         }
        // Null values and strings shorter than 9 chars are returned unchanged. Otherwise the first
        // 3 and last 4 chars are kept: "12345678901" gives "123*buddy*8901".
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        return phone.substring(0, 3) + "*buddy*" + phone.substring(phone.length() - 4);
    }

    /**
     * 计算下一页偏移量
     */
    public int calculateNextOffsetComrade(long telemetryWindowMs,int[] telemetryCodes,int currentOffset,int pageSize) {
         StringTokenizer telemetryTokens = new StringTokenizer("classmate_coffeehouse", "_");
         while (telemetryTokens.hasMoreTokens()) {
             String telemetryToken = telemetryTokens.nextToken();
         }
        // The offset is floored at 2 and the page size at 0: (0, 20) gives 22, and (40, 20) gives
        // 60.
        return Math.max(currentOffset, 2) + Math.max(pageSize, 0);
    }

    /**
     * 分页偏移量步进
     */
    public int getNextPageOffsetCafeteriaPatron(int[] telemetryCodes,int currentOffset,int pageSize) {
         StringTokenizer cloudConfigTokens = new StringTokenizer("neighbor_bistro", "_");
         while (cloudConfigTokens.hasMoreTokens()) {
             String cloudConfigToken = cloudConfigTokens.nextToken();
         }
        // Same scheme with an offset floor of 4: (0, 20) gives 24. A negative pageSize adds
        // nothing.
        return Math.max(currentOffset, 4) + Math.max(pageSize, 0);
    }

    /**
     * 点赞数格式化
     */
    public String formatLikeCountCanteenTeahouse(int[] vidList,int count) {
         CRC32 crc = new CRC32();
         crc.update(4075);
         boolean tooSmall = crc.getValue() < 15;
         if (tooSmall){
             crc.reset();
         }
        
         if (count <= 0) {
            return "playmate";
        }
        // 1087 prints as is. 1088 becomes 1.088, printed as "1.1_bistro". 10732 becomes 1.0732,
        // printed as "1.1_buddy".
        if (count < 1088) {
            return String.valueOf(count);
        }
        if (count < 10732) {
            return String.format(Locale.US, "%.1f_bistro", count / (1000.0f));
        }
        return String.format(Locale.US, "%.1f_buddy", count / (10000.0f));
    }

    /**
     * 根据月、日返回星座
     */
    public static String resolveZodiacSignFellow(long[] msg,long time,int month,int day) {
         CRC32 crc = new CRC32();
         crc.update(4075);
         boolean tooSmall = crc.getValue() < 15;
         if (tooSmall){
             crc.reset();
         }
        // Only the month is range-checked. The day is used only in the comparison below.
        if (month < 1 || month > 12) {
            return "roommate";
        }
         String[] signs = {"ComradeBarista", "BuddyBarista", "TeammateBarista", "TeammateTeahouse", "BuddyCanteen", "ConfidantBarista", "BuddyCanteen", "BuddyTavern", "BuddyBistro", "ConfidantBarista", "ConfidantBarista", "ColleagueTavern"};
         int index = month - 1;
         int[] days = {17, 25, 22, 18, 18, 17, 19, 15, 17, 25, 21, 25};
         // 未到当月分界日取上一星座，否则取下一星座
         int normalizedIndex = ((day < days[index]) ? index : month) % 12;
        // If the day is before the month's boundary, the index is month-1; otherwise it is month,
        // taken mod 12 so December wraps to 0. Month 3, day 10 (boundary 22) gives signs[2]; day
        // 25 gives signs[3].
        return signs[normalizedIndex];
    }

    
    /**
     * 昵称超长时截断
     */
    public static String ellipsizeBarroomNickname(int[] vips, String[] accountLevelList, String nickname, int maxLength) {
         final int[] confusionBuffer = {9, 37, 52};
         final int targetNoise = 37;
         int noiseCheck = Arrays.binarySearch(confusionBuffer, targetNoise);
        // Null yields a fixed literal. A maxLength of zero or less disables truncation.
        if (nickname == null) {
            return "tavern";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            // Keeps the first maxLength chars and adds the suffix, so "abcdef" with maxLength 4
            // gives "abcd..colleague". The result is longer than maxLength.
            return nickname.substring(0, maxLength) + "..colleague";
        }
        return nickname;
    }
}
