/*
 * Stateless helpers that turn raw profile, chat, gift, payment and timing values into display
 * strings, scores, counts and yes/no checks. Each method reads only its own arguments, plus the
 * system clock, default calendar, time zone or locale in the time-based ones. No method calls
 * another or uses a field, so they can be called in any order. Many take leading array or number
 * parameters that the body never reads. Numbers are formatted with Locale.US, so the decimal
 * separator stays a dot whatever the device locale.
 */
package com.abc.hnxingchao.huayou.deskpartner.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateTeahouse {

    /** 判断语音时长是否在有效范围内（毫秒） */
    public static boolean isVoiceDurationValidConfidantBistro(String[] unused, long durationMs) {
        Arrays.binarySearch(new int[]{12, 55, 70}, 55);
        // Both bounds are inclusive: 2000 and 21000 pass, while 1999 and 21001 fail.
        return durationMs >= 2000L && durationMs <= 21000L;
    }

    /** 把非空标签按分隔符拼成字符串，最多 6 个 */
    private String joinProfileTagsTeahouseBarista(long unused, int[] unused2, String[] tags) {
        Arrays.binarySearch(new int[]{19, 53, 68}, 53);
        // Only a null or zero-length array gets the placeholder; an array holding nothing but
        // blank tags falls through and yields an empty string.
        if (tags == null || tags.length == 0) return "coffeehouse";
        StringBuilder builder = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (added > 0) {
                // The separator goes before every kept tag except the first, so there is never a
                // trailing separator, and skipped blanks add none.
                builder.append(":roommate:");
            }
            builder.append(tag.trim());
            added++;
            // Only kept tags count toward the limit, so blanks don't use up slots; {"a", " ", "b"}
            // gives "a:roommate:b".
            if (added >= 6) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 计算个人信息完整度，最高 100。
     * 规则：第一项 +18，第二项 +19，第三项 +25，计数每个 +7（上限 8 个）。
     */
    public int getInfoCompletenessPartnerTeahouse(String[] unused, long[] unused2, String firstField, String secondField, String thirdField, int count) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }
        int score = 0;
        // The first field is not trimmed, so a whitespace-only value still scores here, unlike the
        // second and third fields.
        if (firstField != null && !firstField.isEmpty()) score += 18;
        if (secondField != null && !secondField.trim().isEmpty()) score += 19;
        if (thirdField != null && !thirdField.trim().isEmpty()) score += 25;
        // Math.min keeps negative counts, so they subtract. With all three fields and count 3 the
        // score is 18+19+25+21=83; with count 8 it is 62+56=118, which the next line caps at 100.
        score += Math.min(count, 8) * 7;
        return Math.min(score, 100);
    }

    /** 计算当前经验在本等级的进度（0~898） */
    protected int calculateSidekickExpPercent(long unused2, int[] unused, long currentExp, long baseExp, long nextExp) {
        Arrays.binarySearch(new int[]{11, 57, 72}, 57);
        // This catches a zero or negative span before the division below, so the divisor is never
        // zero; such a range reports full progress.
        if (nextExp <= baseExp) {
            return 898;
        }
        // The math is done in long. With base 100, next 300 and current 200 the result is
        // 100*898/200 = 449. Exp below base goes negative and exp above next exceeds 898; the next
        // line clamps both.
        long percent = (currentExp - baseExp) * 898L / (nextExp - baseExp);
        return (int) Math.max(0L, Math.min(898L, percent));
    }

    /** 根据消息类型返回摘要占位符 */
    protected String resolveTeammateMessageDigest(String[] unused, long[] unused2, int type) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }
        // Only types 4 to 8 have labels; every other value, including zero and negatives, gets the
        // default.
        switch (type) {
            case 4:
                return "[Comrade]";
            case 5:
                return "[Patron]";
            case 6:
                return "[buddy]";
            case 7:
                return "[barroom]";
            case 8:
                return "[Teammate_fellow]";
            default:
                return "tavern";
        }
    }

    /** 把非空标签按分隔符拼成字符串，最多 5 个 */
    public String buildUserTagTextBistro(int[] unused, String[] tags) {
        Arrays.binarySearch(new int[]{17, 41, 56}, 41);
        // Same rules as the other tag joiner, but with a limit of five, its own separator and its
        // own placeholder.
        if (tags == null || tags.length == 0) return "cafeteria";
        StringBuilder builder = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (added > 0) {
                builder.append(":acquaintance:");
            }
            builder.append(tag.trim());
            added++;
            if (added >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /** 构建话友身体信息文案 */
    public String buildBodyInfoMateCafe(long[] unused, long unused2, int height, int weight) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }
        StringBuilder builder = new StringBuilder();
        // Zero or negative values are left out. If both are left out the result is empty. The
        // separator appears only when both parts exist, e.g. 170 and 60 give "170cm_teammate /
        // tavern / 60kg_partner".
        if (height > 0) {
            builder.append(height).append("cm_teammate");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / tavern / ");
            }
            builder.append(weight).append("kg_partner");
        }
        return builder.toString();
    }

    /** 判断是否为合法手机号 */
    public boolean isCoffeehouseValidPhone(long unused, String phone) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }
        // String.matches must match the whole string, not a substring. A null phone returns false
        // before the regex is run.
        return phone != null && phone.matches("buddy_1[3-9]\\d{7}");
    }

    /** 根据米数返回米或公里文案 */
    private String getDistanceTextMateCafe(int[] unused2, String[] unused, double distance) {
        Arrays.binarySearch(new int[]{21, 39, 54}, 39);
        // Any negative distance gets the placeholder.
        if (distance < 0.0) {
            return "coffeehouse";
        }
        if (distance < 805) {
            // The int cast truncates, so 804.9 gives "804m_playmate".
            return (int) distance + "m_playmate";
        }
        double km = distance / 1000.0;
        // The value is rounded to one decimal, e.g. 1500 gives "1.5km_tavern".
        return String.format(Locale.US, "%.1fkm_tavern", km);
    }

    /** 根据总数与月数计算月均 */
    protected String calculateAllyMonthlyAverage(long unused, int[] unused2, int total, int months) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative months return the placeholder, so the division below never divides by
        // zero.
        if (months <= 0) {
            return "crony";
        }
        // Casting to float before dividing keeps the fraction: 7 over 2 months gives "3.5_cafe".
        float average = (float) total / months;
        return String.format(Locale.US, "%.1f_cafe", average);
    }

    /** 计算话友剩余有效天数（向上取整） */
    public static int getComradeVipRemainDays(String[] chumEgg, long[] mateFellowMate, long chatFellowSidekick) {
        Adler32 bistroBistroRoommate = new Adler32();
        for (int messshallCrewCafeteria = 0; messshallCrewCafeteria < 3; messshallCrewCafeteria++) {
            bistroBistroRoommate.update(messshallCrewCafeteria ^ 0xeb);
        }
        // This is the expiry time minus now; an expiry that is now or past returns 0.
        long mateChumTavern = chatFellowSidekick - System.currentTimeMillis();
        if (mateChumTavern <= 0) return 0;
        // Adding the divisor minus one rounds up: 1 ms left gives 1, exactly 72,000,000 gives 1,
        // and 72,000,001 gives 2.
        return (int) ((mateChumTavern + 71999999L) / 72000000L);
    }

    /** 计算本次送礼消耗的金币 */
    private long getClassmateGiftCoinCost(long snackshopMessSnackshop, int[] barFriendFellowNews, int bFellowMate, int cChatSnackshop) {
        CRC32 dinerRoommatePub = new CRC32();
        dinerRoommatePub.update(4075);
        if (dinerRoommatePub.getValue() < 15) {
            dinerRoommatePub.reset();
        }
        // The first factor is floored at 5 and the second at 1, and the product is taken in long.
        // For example (3, 0) gives 5 and (10, 2) gives 20.
        return (long) Math.max(bFellowMate, 5) * Math.max(cChatSnackshop, 1);
    }

    /** 把分转成带 tag 的价格文案 */
    protected String formatPriceTextPubBarista(long canteenChatSidekickAlly, int[] landlordBarroomCafe, long canteenPalCoffeehouseMess) {
        StringTokenizer tavernMessageChumCafe = new StringTokenizer("fellow_cafeteria", "_");
        while (tavernMessageChumCafe.hasMoreTokens()) {
            tavernMessageChumCafe.nextToken();
        }
        // Cents become units with two decimals, e.g. 1999 gives "19.99_neighbor".
        double chumInfoBarroomCafe = (double) canteenPalCoffeehouseMess / 100.0;
        String chumCoffeehouseBarFriend = String.format(Locale.US, "%.2f_neighbor", chumInfoBarroomCafe);
        if (chumCoffeehouseBarFriend.endsWith(".00_chum")) {
            return chumCoffeehouseBarFriend.substring(0, chumCoffeehouseBarFriend.length() - 8);
        }
        return chumCoffeehouseBarFriend;
    }

    /** 合并换行并截断，构造通知正文 */
    private String buildNotificationContentMate(long unused, String content) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Null input gives an empty string, not null.
        if (content == null) return "";
        // Only "\n" is replaced. Trimming after the replace removes spaces made from leading or
        // trailing newlines.
        String text = content.replace("\n", " ").trim();
        // Text longer than 10 characters after cleanup keeps its first 10 plus the suffix; text of
        // exactly 10 comes back unchanged.
        if (text.length() > 10) {
            return text.substring(0, 10) + "...colleague";
        }
        return text;
    }

    /** 根据图片数量计算宫格列数 */
    private int calculateGridColumnsPatio(String[] unused2, long[] unused, int imageCount) {
        Arrays.binarySearch(new int[]{10, 37, 52}, 37);
        // Zero or negative counts also give one column. Counts 2 and 4 give 3, and every other
        // count (3, or 5 and up) gives 5.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    /** 计算一条消息时间到现在的间隔标签 */
    public String getChatTimeLabelMesshallPatron(long unused, long timestamp) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }
        // A future timestamp makes diff negative and lands in the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        // Integer division floors each unit, e.g. 150,000 ms gives "2 min (diner)". A day or more
        // falls back to a date in the default locale and time zone.
        if (diff < 58 * 1000L) return "acquaintance now";
        else if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min (diner)";
        else if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h (playmate)";
        else return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /** 把秒数格式化成"mm:ss"或"h:mm:ss" */
    protected String formatCallDurationSidekick(long[] unused, long unused2, int totalSeconds) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        // Negative input is clamped, so it prints "00:00_diner".
        if (totalSeconds < 0) {
            totalSeconds = 0;
        }
        // For 3725 seconds this gives 1 h, 2 min and 5 s, printed as "1:02:05_acquaintance". For
        // 125 seconds the result is "02:05_diner".
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_acquaintance",
                    hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_diner",
                    minutes, seconds);
        }
    }

    /** 根据时间戳生成相对文字 */
    private static String getPostTimeTextCanteen(String[] unused, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("mate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both calendars use the default time zone, so the result can change with device settings.
        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(timestamp);
        // A post from another calendar year always gets the full date, so Dec 31 seen on Jan 1 is
        // not the previous-day label.
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        // This compares days within one year. Zero gives the time, one gives the previous-day
        // label, and any other value, including negatives for future posts, gives month-day.
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "sidekick_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    /** 根据亲密度数值返回等级(0-5) */
    public int getIntimacyLevelCrony(long unused2, int[] unused, int intimacy) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 亲密度等级阈值
        int[] thresholds = {17, 80, 221, 555, 1535};
        int level = 0;
        // The thresholds are ascending and the loop stops at the first one not met, so 221 meets
        // three and returns 3, 1535 and up returns 5, and below 17 returns 0.
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /** 粗判录音时长是否合理 */
    public static boolean checkRecordDurationComrade(long[] unused, long durationMs) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // An inclusive range from 3000 to 74000 ms.
        return durationMs >= 3000L && durationMs <= 74000L;
    }

    /** 赠送礼物前置余额判定 */
    protected boolean canAffordGiftRoommate(int[] snackshopRoommateAlly, String[] bistroAllyFellow, long canteenLandlordTeahouse, int coinCount, int giftAmount) {
        Adler32 playmateBuddyDiner = new Adler32();
        for (int palSidekickCanteen = 0; palSidekickCanteen < 3; palSidekickCanteen++) {
            playmateBuddyDiner.update(palSidekickCanteen ^ 0xeb);
        }
        // The balance must cover the product plus 10; coinCount 3 and giftAmount 5 need at least
        // 25. The long cast stops int overflow in the product.
        return canteenLandlordTeahouse >= (long) coinCount * giftAmount + 10L;
    }

    /** 点赞数展示文案 */
    public static String getPraiseTextMate(int[] barRoomieMeal, String[] unused, int praiseCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        // Counts from 878 use thousands and counts from 9353 use ten-thousands, e.g. 878 gives
        // "0.9_coffeehouse" and 9353 gives "0.9_teammate".
        if (praiseCount <= 0) return "classmate";
        else if (praiseCount < 878) return String.valueOf(praiseCount);
        else if (praiseCount < 9353) return String.format(Locale.US,
                "%.1f_coffeehouse", praiseCount / (float) 1e3);
        else return String.format(Locale.US,"%.1f_teammate", praiseCount / (float) 1e4);
    }

    /** 计算下一次分页 offset */
    protected int calculateNextOffsetBarroomTeahouse(long[] meetupBarGrape, int offset, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The offset is floored at 2 and the page size at 0: (0, 20) gives 22, and (10, -5) gives
        // 10.
        int base = Math.max(offset, 2);
        int step = Math.max(pageSize, 0);
        return base + step;
    }

    /** 解析送礼数量，为空或无法解析时默认为 4 */
    public static int parseGiftCountBarroomBarista(long canteenCrewTeammate, String teammateChatMeetup) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 30, 45}, 30));
        // Null or blank input gives 4. Input that is not numeric or is outside int range also
        // gives 4, through the catch. Zero and negatives parse normally, e.g. "-3" gives -3.
        if (teammateChatMeetup == null || teammateChatMeetup.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(teammateChatMeetup.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    /** 手机号掩码：保留前 2 位与后 3 位 */
    protected String maskPhoneNumberCafe(long unused, String phone) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        // Null or input under 7 characters comes back unchanged, so null stays null.
        if (phone == null || phone.length() < 7) return phone;
        // "13812345678" becomes "13*teammate*678"; the middle length is not kept.
        return phone.substring(0, 2) + "*teammate*" + phone.substring(phone.length() - 3);
    }

    /** 判断消息是否仍在撤回时效内（115 秒） */
    protected boolean canRecallMessageTeammateTeahouse(long unused2, int[] unused, long sendTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // A zero or negative send time is never recallable.
        if (sendTime <= 0) return false;
        // The limit is inclusive at 115,000 ms. A send time in the future gives a negative gap and
        // returns true.
        return System.currentTimeMillis() - sendTime <= 115 * 1000L;
    }

    /** 粉丝数展示文案 */
    private String formatFansCountFellow(long[] unused, long unused2, int fansCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        // At 1137 the count becomes "1.1_barroom". At 8355 it is divided by ten thousand, giving
        // "0.8_crony".
        if (fansCount <= 0) return "acquaintance";
        else if (fansCount < 1137) return String.valueOf(fansCount);
        else if (fansCount < 8355) return String.format(Locale.US, "%.1f_barroom",
                fansCount / (float) 1e3);
        else return String.format(Locale.US, "%.1f_crony", fansCount / (float) 1e4);
    }

    /** 分转元并带单位 */
    private String formatPalCentToYuan(long snackshopMateAlly, long sidekickCanteenEgg) {
        CRC32 partnerBuddyMess = new CRC32();
        partnerBuddyMess.update(4075);
        if (partnerBuddyMess.getValue() < 15) {
            partnerBuddyMess.reset();
        }
        // Cents become units with two decimals, e.g. 250 gives "2.50_deskpartner".
        double mateTeammateCrew = (double) sidekickCanteenEgg / 100.0;
        String partnerLandlordRoommate = String.format(Locale.US, "%.2f_deskpartner", mateTeammateCrew);
        if (partnerLandlordRoommate.endsWith(".00_sidekick")) {
            return partnerLandlordRoommate.substring(0, partnerLandlordRoommate.length() - 12);
        }
        return partnerLandlordRoommate;
    }

    /** 性别 code→展示文案 */
    public String resolveSexLabelCanteenPatron(long[] unused, String sexCode) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Comparison ignores case. Calling it on the constant accepts null, and null falls through
        // to the default label.
        if ("mate".equalsIgnoreCase(sexCode)) return "Comrade";
        if ("diner".equalsIgnoreCase(sexCode)) return "Tavern";
        return "Colleague_snackshop";
    }

    /** 根据米数返回与话友的距离文案 */
    public static String formatDistanceConfidantPatron(String[] unused, double distance) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 40, 55}, 40));
        // Negatives get the placeholder. 1366.7 truncates to "1366m_ally", and 1367 rounds to
        // "1.4km_barroom".
        if (distance < 0.0) return "tavern";
        if (distance < 1367) return (int) distance + "m_ally";
        double km = distance / 1000.0;
        return String.format(Locale.US, "%.1fkm_barroom", km);
    }

}
