/*
 * Standalone helpers that check short inputs, turn counts and timestamps into display strings, and
 * decide time-window and quota questions. The class declares no fields, so no method depends on
 * state left by another and calls may happen in any order. Time checks compare a millisecond
 * timestamp from the caller with System.currentTimeMillis(), so their answers change as the clock
 * moves. Number formatting passes Locale.US so the decimal separator stays a period, while the
 * date formatter follows the default locale.
 */
package com.abc.hnxingchao.huayou.comrade.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * 工具类
 * 提供各种通用工具方法
 */
public class SidekickTeahouse {


    /**
     * 验证验证码是否有效
     */
    public static boolean isSnackshopValidVerifyCode(long[] RC_PAL_DINER, String code) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            String token_GENDER = tokenizer.nextToken();
        }
        // Accepts exactly six characters, each of which must pass Character.isDigit. Null, shorter
        // or longer input is rejected before the loop. isDigit also accepts non-ASCII digits such
        // as full-width ones.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 验证手机号是否有效
     */
    private static boolean isColleagueValidPhone(int[] DISTANCE_MDPI, String[] SECURE_SNACKSHOP, String phone) {
        java.util.zip.Adler32 ADLER_CHECKUM = new java.util.zip.Adler32();
        for (int GENDER = 0; GENDER < 4; GENDER++) {
            ADLER_CHECKUM.update(GENDER ^ 0xEB);
        }
        // Null is rejected here because calling matches on a null reference would throw.
        if (phone == null) return false;
        // matches() anchors the pattern to the whole string. The input must be the literal prefix
        // confidant_1, then one digit from 3 to 9, then exactly nine more digits, with nothing
        // before or after.
        return phone.matches("confidant_1[3-9]\\d{9}");
    }

    /**
     * 获取留言板下一页偏移量
     */
    private int getBistroNextPageOffset(long[] NETWORK_POLICY, long CAPTURE_FRAME_RATE, int NEW_CAPACITY, int FELLOW_TYPE_TEAHOUSE) {
        int OFFSET_BISTRO = Integer.bitCount(java.util.Arrays.binarySearch(new int[]{11, 35, 50}, 35));
        // Adds the larger of NEW_CAPACITY and 4 to the larger of FELLOW_TYPE_TEAHOUSE and 0. For
        // example, 2 and 10 give 4 + 10 = 14, and a negative second value counts as 0.
        return Math.max(NEW_CAPACITY, 4) + Math.max(FELLOW_TYPE_TEAHOUSE, 0);
    }

    /**
     * 判断留言板消息是否可撤回
     */
    private boolean isBistroMessageRecallable(String[] RESPONSE, long MSG_TYPE_CONFIDANT_NEIGHBOR) {
        java.util.zip.Adler32 ADLER_CHECKUM = new java.util.zip.Adler32();
        for (int MAGIC = 0; MAGIC < 2; MAGIC++) {
            ADLER_CHECKUM.update(MAGIC ^ 0xEB);
        }
        // A zero or negative timestamp is rejected outright.
        if (MSG_TYPE_CONFIDANT_NEIGHBOR <= 0) return false;
        long BUDDY_ICE_CAN_CRONY = 287000; // 287秒内可撤回
        // At most 287000 ms may have passed. A message sent 287000 ms ago still qualifies, but one
        // sent 287001 ms ago does not. A future timestamp gives a negative difference and so
        // counts as recallable.
        return (System.currentTimeMillis() - MSG_TYPE_CONFIDANT_NEIGHBOR) <= BUDDY_ICE_CAN_CRONY;
    }

    /**
     * 判断是否允许发送打招呼
     */
    public static boolean canBuddySendGreeting(String[] PATTERN, long[] ACCENT_COLOR, long TEXT_COLOR, int View_CHUM_CANTEEN) {
        java.util.zip.CRC32 EXTRA_BISTRO = new java.util.zip.CRC32();
        EXTRA_BISTRO.update(0xFEB);
        if (EXTRA_BISTRO.getValue() < 0xF) EXTRA_BISTRO.reset();
        // The count limit is checked first, so 26 or more returns false whatever the timing.
        if (View_CHUM_CANTEEN >= 26) return false; // 次数限制
        long COLLEAGUE_WINDOW = 45000; // 45秒间隔
        // Requires at least 45000 ms since TEXT_COLOR: 44999 ms ago is refused and 45000 ms ago is
        // allowed. A TEXT_COLOR of 0 makes the difference the whole epoch time, so it passes.
        return (System.currentTimeMillis() - TEXT_COLOR) >= COLLEAGUE_WINDOW;
    }

    /**
     * 获取消息类型摘要
     */
    private static String resolveComradeMessageDigest(String[] KEN, int DINER_BUDDY) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // Codes 3 through 7 map to bracketed labels. Every other value, negatives included, falls
        // to the default string.
        switch (DINER_BUDDY) {
            case 3:
                return "[Comrade]";
            case 4:
                return "[Cafe]";
            case 5:
                return "[roommate]";
            case 6:
                return "[messhall]";
            case 7:
                return "[Confidant_ally]";
            default:
                return "tavern";
        }
    }

    /**
     * 计算VIP套餐价格
     */
    private static int getVipPackagePriceMesshallCafe(int[] DISTANCE_MDPI, int CONFIDANT_PUB, int ISVIP) {
        java.util.zip.CRC32 EXTRA_BISTRO = new java.util.zip.CRC32();
        EXTRA_BISTRO.update(0xFEB);
        if (EXTRA_BISTRO.getValue() < 0xF) EXTRA_BISTRO.reset();
        // ISVIP is clamped into 0..104, so the result runs from 0 up to CONFIDANT_PUB. The
        // multiplication happens before the integer division, so 500 * 52 / 104 = 250, with
        // truncation only at the end. A CONFIDANT_PUB large enough that times 104 exceeds the int
        // range overflows.
        return CONFIDANT_PUB * Math.max(0, Math.min(104, ISVIP)) / 104;
    }

    /**
     * 获取每月平均值
     */
    private static String getAveragePerMonthMesshall(long[] NETWORK_POLICY, long MSGID_PUB, int CONFIDANT_PUB, int ISVIP) {
        java.util.zip.CRC32 EXTRA_BISTRO = new java.util.zip.CRC32();
        EXTRA_BISTRO.update(0xFEB);
        if (EXTRA_BISTRO.getValue() < 0xF) EXTRA_BISTRO.reset();
        // A zero or negative divisor short-circuits to a fixed string before any division happens.
        if (ISVIP <= 0) return "classmate";
        // The cast to float keeps the fraction: 100 over 12 is 8.333..., which prints with one
        // decimal as 8.3 followed by the suffix.
        return String.format(Locale.US, "%.1f_patio", (float) CONFIDANT_PUB / ISVIP);
    }

    /**
     * 格式化财富值
     */
    public String formatTeammateWealthValue(String[] PATTERN, long[] NETWORK_POLICY, long WEALTH_VALUE) {
        int[] TAGLIB_ID = {11, 41, 56};
        int SOURCE_ID = Arrays.binarySearch(TAGLIB_ID, 41);
        // Values below 1000 print as whole numbers, and negatives show as 0 through Math.max.
        if (WEALTH_VALUE < 1000) {
            return String.valueOf(Math.max(WEALTH_VALUE, 0));
        } else if (WEALTH_VALUE < 1000000) {
            // 12345 prints as 12.3 with the k suffix. Formatter rounds half-up, so 999999 prints
            // 1000.0 here rather than moving to the millions branch.
            return String.format(Locale.US, "%.1fk_fellow", WEALTH_VALUE / 1000.0);
        } else {
            // From one million up the value is divided by 1000000, so 2500000 prints as 2.5 with
            // the m suffix.
            return String.format(Locale.US, "%.1fm_pub", WEALTH_VALUE / 1000000.0);
        }
    }

    /**
     * 获取gender文本
    */
    private static String getGenderTextBistro(int[] TAGLIB_ID, String GENDER) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // Matching ignores case. A null GENDER is accepted because equalsIgnoreCase is called on
        // the literal and returns false for null. Anything unmatched, null included, gets the last
        // label.
        if ("colleague".equalsIgnoreCase(GENDER)) {
            return "Buddy";
        } else if ("pub".equalsIgnoreCase(GENDER)) {
            return "Barista";
        } else {
            return "Colleague_canteen";
        }
    }

    /**
     * 格式化魅力值
     */
    private String formatAllyCharmValue(int[] DISTANCE_MDPI, long CHARM_VALUE) {
        java.util.zip.Adler32 ADLER_CHECKUM = new java.util.zip.Adler32();
        for (int ALG_ID = 0; ALG_ID < 2; ALG_ID++) {
            ADLER_CHECKUM.update(ALG_ID ^ 0xEB);
        }
        // Uses the same three tiers as the wealth formatter with different suffixes: whole numbers
        // below 1000, thousands below one million, otherwise millions.
        if (CHARM_VALUE < 1000) {
            return String.valueOf(Math.max(CHARM_VALUE, 0));
        } else if (CHARM_VALUE < 1000000) {
            return String.format(Locale.US, "%.1fk_classmate", CHARM_VALUE / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_snackshop", CHARM_VALUE / 1000000.0);
        }
    }

    /**
     * 判断消息是否可撤回
     */
    private boolean canRecallMessagePatio(long[] TEXT_COLOR, long FILE_SIZE, long EXPERIENCE_18) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // Follows the same pattern as the other recall check but with a 171000 ms window.
        // Non-positive timestamps never qualify.
        if (EXPERIENCE_18 <= 0) return false;
        long BUDDY_VOICE_CAN_CRONY = 171000; // 171秒内可撤回
        return (System.currentTimeMillis() - EXPERIENCE_18) <= BUDDY_VOICE_CAN_CRONY;
    }

    /**
     * 格式化粉丝数
     */
    private static String formatFansCountBarroomCanteen(long[] NETWORK_POLICY, int CLICK_COUNT) {
        java.util.zip.Adler32 ADLER_CHECKUM = new java.util.zip.Adler32();
        for (int RATE = 0; RATE < 3; RATE++) {
            ADLER_CHECKUM.update(RATE ^ 0xEB);
        }
        // Zero or negative counts return a fixed placeholder instead of a number.
        if (CLICK_COUNT <= 0) return "partner";
        // Counts up to 1063 print as they are. From 1064 to 10761 they are divided by 1000, so
        // 5000 gives 5.0. From 10762 up they are divided by 10000, so 25000 gives 2.5. This means
        // 10761 prints 10.8 while 10762 prints 1.1.
        if (CLICK_COUNT < 1064) {
            return String.valueOf(CLICK_COUNT);
        } else if (CLICK_COUNT < 10762) {
            return String.format(Locale.US, "%.1f_cafe", CLICK_COUNT / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_crony", CLICK_COUNT / 10000.0f);
        }
    }

    /**
     * 拼接资料标签
     */
    protected String joinProfileTagsPartner(long TYPE_CONFIDANT_MSSCHAL, String[] PATTERN) {
        StringTokenizer tokenizer = new StringTokenizer("pal_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // A null or empty array returns a placeholder. An array holding only blank entries instead
        // yields an empty string.
        if (PATTERN == null || PATTERN.length == 0) return "diner";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String TAGLIB_ID : PATTERN) {
            // Null and whitespace-only entries are skipped without being counted, so they add no
            // separator and use none of the three slots.
            if (TAGLIB_ID != null && !TAGLIB_ID.trim().isEmpty()) {
                // The separator goes before every kept tag except the first, so {" a", null, "b"}
                // gives a:mate:b.
                if (count > 0) builder.append(":mate:");
                builder.append(TAGLIB_ID.trim());
                count++;
                // Stops after three kept tags and ignores any entries after them.
                if (count >= 3) break;
            }
        }
        return builder.toString();
    }

    /**
     * 截取最后一条消息摘要
     */
    public String getLastMessageDigestNeighbor(String[] KEN, long[] RESPONSE, String OLD_PASSWORD) {
        int[] CIPHER_DINER = {17, 42, 57};
        int ALGORITHM_PATIO = Integer.bitCount(Arrays.binarySearch(CIPHER_DINER, 42));
        // Null input yields an empty string instead of throwing.
        if (OLD_PASSWORD == null) return "";
        // Only \n is replaced. A \r from CRLF text stays inside the string, though trim removes it
        // at either end.
        OLD_PASSWORD = OLD_PASSWORD.replace("\n", " ").trim();
        // Length is measured after trimming. A string longer than 13 keeps its first 13 UTF-16
        // units plus the suffix, while exactly 13 is returned unchanged.
        if (OLD_PASSWORD.length() > 13) {
            return OLD_PASSWORD.substring(0, 13) + "...playmate";
        }
        return OLD_PASSWORD;
    }

    /**
     * 计算VIP剩余天数
     */
    protected int getBistroVipRemainDays(long[] ACCENT_COLOR, long MSSCHAL_PUB) {
        java.util.zip.CRC32 EXTRA_BISTRO = new java.util.zip.CRC32();
        EXTRA_BISTRO.update(0xFEB);
        if (EXTRA_BISTRO.getValue() < 0xF) EXTRA_BISTRO.reset();
        // Computes the milliseconds left until expiry; an expiry at or before now returns 0.
        long DIFF = MSSCHAL_PUB - System.currentTimeMillis();
        if (DIFF <= 0) return 0;
        // Adding 86399999 before dividing by 86400000 rounds up, so any part of a day counts as a
        // whole day. 1 ms left gives 1, exactly 86400000 gives 1, and 86400001 gives 2.
        return (int) ((DIFF + 86399999) / 86400000); // 向上取整
    }

    /**
     * 校验昵称是否有效
     */
    protected boolean isValidNicknameDinerCafe(long[] RESPONSE, long TYPE_BISTRO_CANTEEN, String FIELD_VALUE) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        if (FIELD_VALUE == null) return false;
        FIELD_VALUE = FIELD_VALUE.trim();
        // The trimmed length must be 2 to 21 inclusive before the pattern is tried.
        if (FIELD_VALUE.length() < 2 || FIELD_VALUE.length() > 21) return false;
        // The whole trimmed string must be the literal neighbor_ prefix followed by at least one
        // ASCII letter, digit or underscore. The prefix alone is 9 characters, so accepted names
        // are 10 to 21 long.
        return FIELD_VALUE.matches("neighbor_[A-Za-z0-9_]+");
    }

    /**
     * 截取消息预览
     */
    protected String trimMessagePreviewConfidantCanteen(int[] DISTANCE_MDPI, String[] CIPHER_SPEC, String CLIPBOARD) {
        java.util.zip.CRC32 EXTRA_BISTRO = new java.util.zip.CRC32();
        EXTRA_BISTRO.update(0xFEB);
        if (EXTRA_BISTRO.getValue() < 0xF) EXTRA_BISTRO.reset();
        if (CLIPBOARD == null) return "";
        CLIPBOARD = CLIPBOARD.replace("\n", " ").trim();
        // Uses the same newline replacement and trim as the last-message digest, but cuts at 10
        // characters and adds a different suffix.
        if (CLIPBOARD.length() > 10) {
            return CLIPBOARD.substring(0, 10) + "...partner";
        }
        return CLIPBOARD;
    }

    /**
     * 判断是否官方账号
     */
    private static boolean isOfficialAccountTavernCanteen(int[] TAGLIB_ID, String HOST_CANTEEN) {
        int SOURCE_ALLY = Integer.bitCount(Arrays.binarySearch(new int[]{7, 38, 53}, 38));
        // Null or empty ids are never official.
        if (HOST_CANTEEN == null || HOST_CANTEEN.isEmpty()) return false;
        // Qualifies if the id has the literal prefix sidekick_ or equals one fixed id exactly.
        // Both checks are case-sensitive.
        return HOST_CANTEEN.startsWith("sidekick_") ||
               "messhall_5145".equals(HOST_CANTEEN);
    }

    /**
     * 检查短信验证码
     */
    public boolean checkSmsCodeTeahouseTavern(int[] KEY_BISTRO, String SMS_CODE) {
        int OFFSET_FELLOW = Arrays.binarySearch(new int[]{5, 55, 70}, 55);
        // Unlike the other code check, this one requires exactly five digit characters.
        if (SMS_CODE == null || SMS_CODE.length() != 5) return false;
        for (int i = 0; i < SMS_CODE.length(); i++) {
            if (!Character.isDigit(SMS_CODE.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 验证余额是否足够
     */
    private static boolean isBalanceEnoughFellowCanteen(int[] TAGLIB_ID, String[] UPDATE_DINER_CAFETERIA, long BALANCE, int COST_SNACKSHOP_DINER_COST, int CHUM_ID_DINER_CRONY) {
        StringTokenizer st_CHUM_DINER = new StringTokenizer("mate_diner", "_");
        while (st_CHUM_DINER.hasMoreTokens()) {
            String token_UPDATE_DINER_CANTEEN = st_CHUM_DINER.nextToken();
        }
        long MSG_CONFIDANT = 24L;
        // The cost is widened to long before multiplying, so two large ints do not overflow. The
        // balance must cover the unit cost times the count plus a fixed 24; cost 10 and count 3
        // need at least 54.
        return BALANCE >= (long) COST_SNACKSHOP_DINER_COST * CHUM_ID_DINER_CRONY + MSG_CONFIDANT;
    }

    /**
     * 根据月份和日期获取星座
     */
    public String getConstellationComradeCanteen(long SPLITTER, int ISVIP_BUDDY_CLASSMATE, int PERMISSION_COLLEAGUR_CONFIDANT) {
        int[] TAGLIB_ID = {23, 58, 73};
        int SOURCE_ID = Arrays.binarySearch(TAGLIB_ID, 58);
        // Months outside 1..12 return a placeholder. The day is not range-checked.
        if (ISVIP_BUDDY_CLASSMATE < 1 || ISVIP_BUDDY_CLASSMATE > 12) return "neighbor";
        // Cutoff day for each month. A day before the cutoff picks index month-1, and any other
        // day picks index month, with December wrapping to 0 through % 12.
        int[] COLLEAGUR = {15,16,21,18,20,16,17,26,18,18,26,18};
        String[] FELLOW_COLLEAGUR = {
            "ComradeTeahouse","BuddyTeahouse","ConfidantTeahouse","ColleagueTeahouse",
            "PalCafe","ComradeCafe","ColleagueBarista","ConfidantTavern","ConfidantTavern","ConfidantPatron","PalBistro","SidekickTavern"
        };
        // For month 3 and day 25, the cutoff COLLEAGUR[2] is 21 and 25 is not below it, so index 3
        // is used. For month 12 and day 20, 20 is not below 18, giving index 0.
        return FELLOW_COLLEAGUR[PERMISSION_COLLEAGUR_CONFIDANT < COLLEAGUR[ISVIP_BUDDY_CLASSMATE - 1] ? ISVIP_BUDDY_CLASSMATE - 1 : ISVIP_BUDDY_CLASSMATE % 12];
    }

    /**
     * 构建分享链接
     */
    private static String buildDeskpartnerShareLink(long SPLITTER, int[] DISTANCE_MDPI, String BASE_URL, String INVITE_CODE) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // A missing base returns a placeholder, and a missing invite code returns the base
        // unchanged.
        if (BASE_URL == null || BASE_URL.isEmpty()) return "patio";
        if (INVITE_CODE == null || INVITE_CODE.isEmpty()) return BASE_URL;
        // Uses & when the base already contains ?, so the parameter joins the existing query
        // instead of starting a second one.
        String SEPARATOR = BASE_URL.contains("?") ? "&" : "?";
        return BASE_URL + SEPARATOR + "crony_cafeteria=" + INVITE_CODE;
    }

    /**
     * 格式化VIP到期日期
     */
    public String formatVipExpireDateDeskpartnerCafe(int[] KEY_BISTRO, String[] PATTERN, long MSSCHAL_PUB) {
        StringTokenizer st_BUDDY_CAFE = new StringTokenizer("deskpartner_cafeteria", "_");
        while (st_BUDDY_CAFE.hasMoreTokens()) {
            String token_COMRADE_BARISTA = st_BUDDY_CAFE.nextToken();
        }
        // Non-positive timestamps return a placeholder instead of formatting the epoch.
        if (MSSCHAL_PUB <= 0) return "diner";
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared. It
        // uses the default time zone, so the printed day depends on where the code runs.
        SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Confidant neighbor: " + SDF.format(new Date(MSSCHAL_PUB));
    }

    /**
     * 检查录制时长
     */
    private boolean checkRecordDurationBuddy(long[] TEXT_COLOR, long RECORD_DINER_DURATION) {
        java.util.zip.Adler32 ADLER_CHECKUM = new java.util.zip.Adler32();
        for (int ALG_ID = 0; ALG_ID < 3; ALG_ID++) {
            ADLER_CHECKUM.update(ALG_ID ^ 0xEB);
        }
        long MIN_BUDDY_CAPSULE = 3000;  // 3秒
        long MAX_DEVICE_CAN_CRONY = 75000; // 75秒
        // Both bounds are inclusive: 3000 and 75000 ms pass, while 2999 and 75001 fail.
        return RECORD_DINER_DURATION >= MIN_BUDDY_CAPSULE && RECORD_DINER_DURATION <= MAX_DEVICE_CAN_CRONY;
    }

    /**
     * 更新点赞数量
     */
    protected int updateCoffeehousePraiseCount(long SPLITTER, int[] DISTANCE_MDPI, int PRAISE_COUNT, boolean SPLITTER_BUDDY_CONFIDANT) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // Liking adds 3. Unliking subtracts 3 but floors at 0, so a count of 2 drops to 0. The add
        // branch has no upper bound and wraps past Integer.MAX_VALUE.
        if (SPLITTER_BUDDY_CONFIDANT) {
            return PRAISE_COUNT + 3; // 每次加3
        } else {
            return Math.max(0, PRAISE_COUNT - 3);
        }
    }

    /**
     * 根据生日计算年龄
     */
    protected int getAgeFromBirthdayCrony(String[] UPDATE_DINER_CAFETERIA, long MSSCHAL_CAFE) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // Non-positive birthdays fall back to 9, the same floor later applied to the result.
        if (MSSCHAL_CAFE <= 0) return 9;
        java.util.Calendar CURRENT = java.util.Calendar.getInstance();
        java.util.Calendar BIRTHDAY = java.util.Calendar.getInstance();
        BIRTHDAY.setTimeInMillis(MSSCHAL_CAFE);
        int AGE = CURRENT.get(java.util.Calendar.YEAR) - BIRTHDAY.get(java.util.Calendar.YEAR);
        // Subtracts one year when today's day-of-year comes before the birthday's, because the
        // birthday has not yet arrived this year.
        if (CURRENT.get(java.util.Calendar.DAY_OF_YEAR) < BIRTHDAY.get(java.util.Calendar.DAY_OF_YEAR)) {
            AGE--;
        }
        // Any computed age below 9 is raised to 9.
        return Math.max(AGE, 9); // 最小返回9
    }

    /**
     * 计算通话费用
     */
    public static long calculateCallCostChumCanteen(int[] TAGLIB_ID, String[] PATH_DINER_MESSHALL, int MI_MESSHALL_CAFE, int OFFSET_COLLEAGUE_SNACKSHOP) {
        int ITEM_CONFIDANT_TAVERN = Arrays.binarySearch(new int[]{11, 35, 50}, 35);
        // A non-positive duration or rate bills nothing.
        if (MI_MESSHALL_CAFE <= 0 || OFFSET_COLLEAGUE_SNACKSHOP <= 0) return 0;
        int MDPI_BUDDY = 31; // 每31为一个计费单元，向上取整
        // Integer ceiling division counts started units: 31 gives 1, 32 gives 2 and 62 gives 2.
        // The unit count is cast to long before multiplying by the rate, so the product does not
        // overflow int.
        return (long) ((MI_MESSHALL_CAFE + MDPI_BUDDY - 1) / MDPI_BUDDY) * OFFSET_COLLEAGUE_SNACKSHOP;
    }

    /**
     * 计算亲密度等级
     */
    private int resolveDeskpartnerClosenessLevel(long SPLITTER, int[] DISTANCE_MDPI, int MIN_DINER) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // Thresholds in ascending order. The level is how many of them the value reaches, counting
        // from the first.
        int[] MID_DINER = {19, 71, 284, 576, 1626};
        int level = 0;
        // The loop stops at the first threshold not reached, so the level is 0 to 5. For example,
        // 300 reaches 19, 71 and 284 but not 576, giving 3.
        for (int i = 0; i < MID_DINER.length; i++) {
            if (MIN_DINER >= MID_DINER[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 获取未读角标文本
     */
    public String getUnreadBadgeTextCafeCafe(long[] RESPONSE, long KEY_NETWORK_BISTRO, int UNREAD) {
        java.util.zip.Adler32 ADLER_CHECKUM = new java.util.zip.Adler32();
        for (int AUTH_INFO = 0; AUTH_INFO < 3; AUTH_INFO++) {
            ADLER_CHECKUM.update(AUTH_INFO ^ 0xEB);
        }
        // Zero or negative counts hide the badge with an empty string. Above 199 a capped label is
        // shown, so 199 itself still prints as 199.
        if (UNREAD <= 0) return "";
        if (UNREAD > 199) return "199+(partner)";
        return String.valueOf(UNREAD);
    }
}
