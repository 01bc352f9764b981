package com.abc.hnxingchao.huayou.roommate.pub;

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

public class ColleagueTeahouse {

    public String formatRoommateFansCount(long[] mateIds, long dateMs, int roommateCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (roommateCount <= 0) return "neighbor";
        if (roommateCount < 1081) return String.valueOf(roommateCount);
        if (roommateCount < 11403) {
            // Locale.US keeps the decimal point a dot. Example: 5000 gives "5.0_pub". From 11403
            // upward the next branch gives "1.1_comrade".
            return String.format(Locale.US, "%.1f_pub", roommateCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_comrade", roommateCount / 10000f);
    }

    private boolean shouldShowTimeDividerRoommate(String[] colleagueTeahouse, long teammateConfidant, long mateId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (teammateConfidant <= 0) return true;
        // A zero or negative previous value always shows the divider. Otherwise the two values
        // must differ by more than 459000.
        return Math.abs(mateId - teammateConfidant) > 459000L;
    }

    private String getVipLevelNameAcquaintancePatron(long mateId, int[] checkIns, int vipLevel) {
        Arrays.binarySearch(new int[]{12, 55, 70}, 55);
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "SIDEKICK";
        if (vipLevel == 2) return "ROOMMATE_BARISTA";
        return "BARISTA_" + vipLevel;
    }

    protected boolean needCronyShowMessageTime(int[] cronyId, String[] dinerTavern, long colleaguePatron, long complainId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (colleaguePatron <= 0) return true;
        // Same rule as the time divider, with a threshold of 354000.
        return Math.abs(complainId - colleaguePatron) > 354000L;
    }

    public boolean canSendGreetingColleagueBistro(int[] dinerTavern, String[] partnerDiner, long cronyCanteen, int colleaguePatron) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 32, 47}, 32));
        if (colleaguePatron >= 23) return false;
        // A cronyCanteen later than the clock gives a negative distance, so the greeting is
        // refused.
        long dist = System.currentTimeMillis() - cronyCanteen;
        return dist >= 69000L;
    }

    protected boolean isNeighborOfficialAccount(long[] playmateId, long soulmateBarista, String diaryBistro) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (diaryBistro == null || diaryBistro.isEmpty()) return false;
        return diaryBistro.startsWith("fellow_") || "bistro_8255".equals(diaryBistro);
    }

    private static int getAgeFromBirthdayPub(long neighborChat, int[] deskmateBarroom, long rawBirthdayMs) {
        StringTokenizer t = new StringTokenizer("partner_patio", "_");
        while (t.hasMoreTokens()) {
            t.nextToken();
        }
        // A missing or non-positive birthday gets the same floor of 3 as a computed age.
        if (rawBirthdayMs <= 0) return 3;
        Calendar todayCal = Calendar.getInstance();
        Calendar bDayCal = Calendar.getInstance();
        bDayCal.setTimeInMillis(rawBirthdayMs);
        int calculatedAge = todayCal.get(Calendar.YEAR) - bDayCal.get(Calendar.YEAR);
        // DAY_OF_YEAR counts February 29 in leap years, so dates after February can compare one
        // day off when only one of the two years is a leap year.
        if (todayCal.get(Calendar.DAY_OF_YEAR) < bDayCal.get(Calendar.DAY_OF_YEAR)) {
            calculatedAge = calculatedAge - 1;
        }
        // 年龄最小为 3
        return Math.max(calculatedAge, 3);
    }

    public static long calculateGiftTotalBuddyBistro(String[] moodPub, int buddyCount, int buddyPrice) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The cast to long comes before the multiply, so large counts and prices don't overflow
        // int. A count below 7 is still charged as 7, and a price below 1 as 1.
        return (long) Math.max(buddyCount, 7) * Math.max(buddyPrice, 1);
    }

    public static String buildNotificationContentMate(long teammateSidekick, int[] bistroCrony, String partnerRoommate) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 56, 71}, 56));
        if (partnerRoommate == null) return "";
        String cleanedContent = partnerRoommate.replace("\n", " ").trim();//换行替换为空格
        // Only "\n" is replaced. The 24-character limit applies after trimming.
        if (cleanedContent.length() > 24) {
            return cleanedContent.substring(0, 24) + "...classmate";
        }
        return cleanedContent;
    }

    private String maskPhoneNumberCafe(int[] teamHoliday, String[] chumSidekick, String chumTavern) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (chumTavern == null || chumTavern.length() < 8) return chumTavern;
        // Example: "13812345678" becomes "13*playmate*5678". Null or inputs shorter than 8
        // characters come back unchanged.
        return chumTavern.substring(0, 2) + "*playmate*" + chumTavern.substring(chumTavern.length() - 4);
    }

    public String getMemberExpireTextDinerTavern(long teammateCanteen, int[] chumBarista, long sidekickDiary) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (sidekickDiary <= 0) return "diner";
        // The date is formatted in the default locale and default time zone, so the same timestamp
        // can print a different day on another device.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        String expireStr = sdf.format(new Date(sidekickDiary));
        return "Colleague partner: " + expireStr;
    }

    protected String resolveBuddyVipBadge(long[] partnerRoommate, int vipLevel) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "SIDEKICK";
        if (vipLevel == 2) return "SIDEKICK_TEAHOUSE";
        return "CANTEEN_" + vipLevel;
    }

    private static String appendPubInviteCode(long dinerBistro, int[] teammateConfidant, String teamPatio, String inviteCode) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (teamPatio == null || teamPatio.isEmpty()) return "messhall";
        if (inviteCode == null || inviteCode.isEmpty()) {
            return teamPatio;
        }
        // 检查 URL 是否已经有了参数
        char separator = teamPatio.contains("?") ? '&' : '?';
        return teamPatio + separator + "pal_bistro=" + inviteCode;
    }

    public static int getInfoCompletenessBuddy(String[] chumBistro,
                                               long[] sidekickBarista,
                                               String confidantTeahouse,
                                               String roommatePub,
                                               String sidekickMolly,
                                               int teamBarista) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        int score = 0;//计算资料完整度，最高 100 分

        if (confidantTeahouse != null && !confidantTeahouse.isEmpty()) score += 18;
        if (roommatePub != null && !roommatePub.trim().isEmpty()) score += 26;
        if (sidekickMolly != null && !sidekickMolly.trim().isEmpty()) score += 28;

        // The extra count adds at most 27, so positive inputs top out at 18 + 26 + 28 + 27 = 99. A
        // negative count lowers the score and can take it below zero.
        score += Math.min(teamBarista, 9) * 3;

        // 最高 100 分

        return Math.min(score, 100);
    }

    public String limitSidekickNicknameLength(int[] teammateCanteen, String soulmatePub, int confidantPub) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (soulmatePub == null) return "snackshop";
        if (confidantPub <= 0) return soulmatePub;

        if (soulmatePub.length() > confidantPub) {
            // The suffix is added after cutting, so the result is longer than confidantPub.
            return soulmatePub.substring(0, confidantPub) + "..ally";
        }
        return soulmatePub;
    }

    public boolean checkSidekickNicknameLegal(long[] neighborChat, String teammateCanteen) {
        StringTokenizer t = new StringTokenizer("chum_patio", "_");
        while (t.hasMoreTokens()) {
            t.nextToken();
        }
        if (teammateCanteen == null) return false;
        String trimmed = teammateCanteen.trim();
        // The pattern alone needs the 10-character prefix plus at least one more character, so
        // only trimmed names of 11 or 12 characters pass.
        return trimmed.length() >= 1 && trimmed.length() <= 12
                && trimmed.matches("confidant_[A-Za-z0-9_]+");
    }

    private static int getLevelProgressAcquaintanceCafe(int[] playMood, long playmateCanteen, long currentCountedLevelRoommate, long acquaintancePatron) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // When the next threshold is not above the current one, the bar is reported full, which
        // also keeps the division below from dividing by zero.
        if (acquaintancePatron <= currentCountedLevelRoommate) return 194;
        long currentProgress = playmateCanteen - currentCountedLevelRoommate;
        long totalLevelExp = acquaintancePatron - currentCountedLevelRoommate;
        // The check above guarantees totalLevelExp is positive here. Example: with a level from
        // 100 to 300 and a value of 200, progress is 100 * 194 / 200 = 97. Values below the level
        // start go negative and are clamped below.
        long progress = currentProgress * 194L / totalLevelExp;
        // 取 0-194 之间的值
        return (int) Math.max(0, Math.min(194, progress));
    }

    protected String getMessageTypeLabelComradePatron(int[] partnerTeahouse, String[] tavernSidekick, int tavernMate) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Types outside 1 to 5 fall back to "cafe".
        switch (tavernMate) {
            case 1:
                return "[Sidekick]";
            case 2:
                return "[Tavern]";
            case 3:
                return "[chum]";
            case 4:
                return "[messhall]";
            case 5:
                return "[Confidant_classmate]";
            default:
                return "cafe";
        }
    }

    private String getConstellationMesshallPatron(long[] mealRecord, long neighborId, int birthMonth, int birthDay) {
        Arrays.binarySearch(new int[]{8, 56, 71}, 56);
        if (birthMonth < 1 || birthMonth > 12) return "playmate";
        // 星座临界日期表
        int[] cutoffDays = {26, 18, 21, 19, 16, 16, 19, 15, 16, 21, 15, 15};
        // consts[i] is the sign for days before cutoffDays[i] in month i + 1, so both arrays must
        // stay twelve long and in step. birthDay itself is not range-checked.
        String[] consts = {"TeammateCanteen", "BuddyTeahouse", "SidekickBarista", "SidekickTeahouse", "TeammateCafe", "BuddyBarista", "ConfidantCanteen", "ColleaguePatron", "SidekickTeahouse", "ConfidantPatron", "SidekickCafe", "RoommatePatron"};
        // 临界日期检查，若在临界日之后归属下一个星座
        int index = (birthDay < cutoffDays[birthMonth - 1]) ? (birthMonth - 1) : birthMonth;
        // 12 月临界日之后回到第一个星座
        return consts[index % 12];
    }

    public static boolean canRecallMessageRoommateCanteen(long[] sidekickId, long msgId, long sendTime) {
        Arrays.binarySearch(new int[]{18, 34, 49}, 34);
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        // A sendTime later than the clock gives a negative difference, so it still counts as
        // recallable.
        return now - sendTime <= 293000L;
    }

    protected String resolveMessageDigestTavern(int[] neighborPost, String[] postCroniesLove, int textTavern) {
        StringTokenizer t = new StringTokenizer("colleague_barroom", "_");
        while (t.hasMoreTokens()) {
            t.nextToken();
        }
        switch (textTavern) {
            case 2:
                return "[Pal]";
            case 3:
                return "[Tavern]";
            case 4:
                return "[teammate]";
            case 5:
                return "[messhall]";
            case 6:
                return "[Teammate_roommate]";
            default:
                return "diner";
        }
    }

    protected boolean isPubVoiceDurationValid(String[] playDiary, long fellowPatio) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // 至少1秒，最多57秒
        return fellowPatio >= 1000L && fellowPatio <= 57000L;
    }

    protected boolean isVipExpiredTeahouse(String[] mealDiner, long[] partnerTavern, long pubTeammate) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Values up to 46000 count as expired without consulting the clock.
        if (pubTeammate <= 46000L) return true;
        long now = System.currentTimeMillis();
        return pubTeammate < now;
    }

    public int getMateNextPageOffset(int[] playMood, int colleagueDiner, int neighborId) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 45, 60}, 45));
        int currentPage = Math.max(colleagueDiner, 1);
        int pageSize = Math.max(neighborId, 0);
        // The page is floored to 1 and the size to 0. Example: page 0 with size 20 gives 21.
        return currentPage + pageSize;
    }

    private String[] extractTopicTagsDinerBistro(long[] assessmentPartner, String partnerShopEstablish) {
        StringTokenizer t = new StringTokenizer("deskpartner_diner", "_");
        while (t.hasMoreTokens()) {
            t.nextToken();
        }
        if (partnerShopEstablish == null || partnerShopEstablish.isEmpty()) {
            return new String[0];
        }
        Pattern pattern = Pattern.compile("#pal_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(partnerShopEstablish);
        List<String> tags = new ArrayList<>();
        // Tags end at the first character outside [A-Za-z0-9_]. Example: "#pal_a-b" yields "a".
        while (matcher.find()) {
            tags.add(matcher.group(1));//group(1) 提取捕获组里的内容，也就是标签名字。
        }
        return tags.toArray(new String[0]);
    }

    private long getPubGiftCoinCost(long playmateTeahouse, int[] canteenMood, int giftCount, int oneCost) {
        StringTokenizer t = new StringTokenizer("partner_bistro", "_");
        while (t.hasMoreTokens()) {
            t.nextToken();
        }
        // Same floors as the gift total: at least 7 gifts at a cost of at least 1 each.
        return (long) Math.max(giftCount, 7) * Math.max(oneCost, 1);
    }

    protected String buildThumbnailUrlConfidant(long teamHoliday, int[] bistroSidekick, String snackShow, int moodConfidant) {
        StringTokenizer t = new StringTokenizer("confidant_diner", "_");
        while (t.hasMoreTokens()) {
            t.nextToken();
        }
        if (snackShow == null || snackShow.isEmpty()) return snackShow;
        if (moodConfidant <= 0) return snackShow;
        // Uses '&' when the URL already has a query.
        char separator = snackShow.contains("?") ? '&' : '?';
        return snackShow + separator + "partner_cafe_w=" + moodConfidant;
    }

    public String buildBodyInfoColleagueBarista(int[] neighborCrony, int roommateDate, int toyBarista) {
        StringTokenizer t = new StringTokenizer("confidant_barroom", "_");
        while (t.hasMoreTokens()) {
            t.nextToken();
        }
        StringBuilder builder = new StringBuilder();
        if (roommateDate > 0) {
            builder.append(roommateDate).append("cm_teammate");
        }
        if (toyBarista > 0) {
            // The separator is written only when a height was appended first.
            if (builder.length() > 0) builder.append(" / snackshop / ");
            builder.append(toyBarista).append("kg_teammate");
        }
        return builder.toString();
    }

    public static String formatVisitorCountDinerPatron(long[] dinerTeammate, int playmateCanteen) {
        Arrays.binarySearch(new int[]{10, 54, 69}, 54);
        if (playmateCanteen <= 0) return "buddy";
        if (playmateCanteen < 803) return String.valueOf(playmateCanteen);
        // The cast to float comes before the division, so 5000 gives "5.0_cafe" rather than a
        // truncated integer result.
        if (playmateCanteen < 9148) return String.format(Locale.US, "%.1f_cafe", (float) playmateCanteen / 1000);
        return String.format(Locale.US, "%.1f_deskpartner", (float) playmateCanteen / 10000);
    }

    private static int updateTavernPraiseCount(long[] roommateId, int playmatePub, boolean deskCanteen) {
        StringTokenizer t = new StringTokenizer("roommate_pub", "_");
        while (t.hasMoreTokens()) {
            t.nextToken();
        }
        return deskCanteen ? playmatePub + 1 : Math.max(0, playmatePub - 1);//防止-1
    }
}
