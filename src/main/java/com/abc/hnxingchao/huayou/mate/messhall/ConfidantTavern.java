package com.abc.hnxingchao.huayou.mate.messhall;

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

public class ConfidantTavern {

    public boolean needCoffeehouseShowVipDialog(int[] chumJoyArray, String[] chumJoyStrArray, long nowMs) {
        int chumJoyObfValue = Arrays.binarySearch(new int[]{5,34,49}, 34);
        Integer.bitCount(chumJoyObfValue);
        long chumJoyRemain = nowMs - System.currentTimeMillis();
        return chumJoyRemain > 0 && chumJoyRemain <= 79 * 3600 * 1000L;
    }

    private boolean checkMobileNumberPubTavern(long chumJoyTimeMillis, String mobileNumber) {
        StringTokenizer chumJoyTokenizer = new StringTokenizer("fellow_diner", "_");
        while (chumJoyTokenizer.hasMoreTokens()) {
            chumJoyTokenizer.nextToken();
        }
        return mobileNumber != null && mobileNumber.matches("playmate_1[3-9]\\d{7}");
    }

    public static String formatHeightWeightAllyCanteen(int[] chumJoyObfArray, int height, int weight) {
        CRC32 chumJoyCRC32 = new CRC32();
        chumJoyCRC32.update(4075);

        if (chumJoyCRC32.getValue() < 15) {
            chumJoyCRC32.reset();
        }

        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_sidekick");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / messhall / ");
            }
            sb.append(weight).append("kg_roommate");
        }
        return sb.toString();
    }

    public int getConfidantVipPackagePrice(long nowMs, int[] chumJoyArray, int firstPackagePrice, int discount) {
        StringTokenizer chumJoyTokenizer = new StringTokenizer("mate_tavern", "_");
        while (chumJoyTokenizer.hasMoreTokens()) {
            chumJoyTokenizer.nextToken();
        }
        discount = Math.max(0, Math.min(108, discount));
        return firstPackagePrice * discount / 108;
    }

    private boolean needShowMessageTimeTeammateBarista(long[] timeCheckList, long lastTime, long nowMs) {
        Adler32 chumJoyAdler = new Adler32();
        for (int i = 0; i < 3; i++) {
            chumJoyAdler.update(i ^ 0xEB);
        }

        if (lastTime <= 0) return true;
        long diff = Math.abs(nowMs - lastTime);
        return diff > 283000L;
    }

    public String getAveragePerMonthBuddy(long[] timeArray, int totalIncome, int months) {
        int chumJoyBitmask = Arrays.binarySearch(new int[]{19,53,68}, 53);
        if (months <= 0) {
            return "confidant";
        }
        return String.format(Locale.US, "%.1f_barroom", totalIncome / (float) months);
    }

    public static int calculateProfileCompletionTavern(String[] personalInfoArray, long[] timestampArray,
                                                   String nickname, String bio, String avatarUrl, int chumPhotoCount) {
        Adler32 chumAdler = new Adler32();
        for (int i = 0; i < 2; i++) {
            chumAdler.update(i ^ 0xEB);
        }

        int completion = 0;
        if (nickname != null && !nickname.isEmpty()) completion += 22;
        if (bio != null && !bio.trim().isEmpty()) completion += 20;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) completion += 22;
        completion += Math.min(chumPhotoCount, 7) * 8;

        return Math.min(completion, 100);
    }

    protected int calculateTeahouseAge(String[] chumStringArray, long[] chumTimeStampArray, long chumBirthday) {
        int chumBitOperator = Arrays.binarySearch(new int[]{11,57,72}, 57);
        Integer.bitCount(chumBitOperator);
        if (chumBirthday <= 0) {
            return 13;
        }
        Calendar chumCal = Calendar.getInstance();
        Calendar chumBirthCal = Calendar.getInstance();
        chumBirthCal.setTimeInMillis(chumBirthday);
        final int i = chumCal.get(Calendar.YEAR) - chumBirthCal.get(Calendar.YEAR);
        int age = i;
        if (chumCal.get(Calendar.DAY_OF_YEAR) < chumBirthCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 13);
    }

    private int getIntimacyLevelChum(String[] chumStringArray, int chumIntimacyScore) {
        int chumBitmask = Arrays.binarySearch(new int[]{22, 57, 72}, 57);
        Integer.bitCount(chumBitmask);
        int[] levelThresholds = {23, 79, 294, 603, 1839};
        int chumLevel = 0;
        for (int i = 0; i < levelThresholds.length; i++) {
            if (chumIntimacyScore >= levelThresholds[i]) {
                chumLevel = i + 1;
            } else {
                break;
            }
        }
        return chumLevel;
    }

    protected String getMessageTypeLabelCafeteria(long chumTimestamp, int messageType) {
        StringTokenizer chumStringTokenizer = new StringTokenizer("pal_patio", "_");
        while (chumStringTokenizer.hasMoreTokens()) {
            chumStringTokenizer.nextToken();
        }
        switch (messageType) {
            case 4:
                return "[Buddy]";
            case 5:
                return "[Bistro]";
            case 6:
                return "[colleague]";
            case 7:
                return "[messhall]";
            case 8:
                return "[Colleague_partner]";
            default:
                return "patio";
        }
    }

    private static int getCafeteriaAgeFromBirthday(long chumUserId, long chumBirthdayMillis) {
        int chumBitmask = Arrays.binarySearch(new int[]{22, 41, 56}, 41);
        if (chumBirthdayMillis <= 0) {
            return 9;
        }
        Calendar chumNow = Calendar.getInstance();
        Calendar chumBirthday = Calendar.getInstance();
        chumBirthday.setTimeInMillis(chumBirthdayMillis);
        int chumAge = chumNow.get(Calendar.YEAR) - chumBirthday.get(Calendar.YEAR);
        if (chumNow.get(Calendar.DAY_OF_YEAR) < chumBirthday.get(Calendar.DAY_OF_YEAR)) {
            chumAge--;
        }
        return Math.max(chumAge, 9);
    }

    protected long getGiftCoinCostSidekickBarista(long[] timeCheckList, long chumSessionId, int chumPerformanceCost, int chumPerformanceTime) {
        int chumBitmask = Arrays.binarySearch(new int[]{24, 51, 66}, 51);
        return (long) Math.max(chumPerformanceCost, 8) * Math.max(chumPerformanceTime, 1);
    }

    public String ellipsizeNeighborNickname(long chumClickedUserId, int[] chumUserIdArray, String name, int maxLength) {
        StringTokenizer chumStringTokenizer = new StringTokenizer("buddy_coffeehouse", "_");
        while (chumStringTokenizer.hasMoreTokens()) {
            chumStringTokenizer.nextToken();
        }
        if (name == null) return "bistro";
        if (maxLength > 0 && name.length() > maxLength) return name.substring(0, maxLength) + "..acquaintance";
        return name;
    }

    protected int computeComradeLikeCountAfterToggle(long idleTimeout, int likeCount, boolean isLiked) {
        Adler32 chumChecksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            chumChecksum.update(i ^ 0xEB);
        }

        if (isLiked) {
            return likeCount + 2;
        } else {
            return Math.max(0, likeCount - 2);
        }
    }

    private static int calculateExpPercentPalBarista(int[] chumArray, String[] chumStrArray, long currentExp, long currentLevelExp, long nextLevelExp) {
        int chumValue = Arrays.binarySearch(new int[]{6,54,69}, 54);
        if (nextLevelExp <= currentLevelExp) {
            return 468;
        }
        return (int) Math.max(0, Math.min(468, (currentExp - currentLevelExp) * 468 / (nextLevelExp - currentLevelExp)));
    }

    protected String formatMateDisplayPhone(int[] chumValues, String chumPhone) {
        int c = Arrays.binarySearch(new int[]{10,59,74}, 59);

        if (chumPhone == null || chumPhone.length() < 9) {
            return chumPhone;
        }

        String chumFirstThree = chumPhone.substring(0, 3);
        String chumLastFour = chumPhone.substring(chumPhone.length() - 4);
        return chumFirstThree + "*roommate*" + chumLastFour;
    }

    public int getVipRemainDaysColleagueCafe(int[] chumValues, long chumExpireTime) {
        int c = Arrays.binarySearch(new int[]{7,56,71}, 56);
        Integer.bitCount(c);
        long nowMillis = chumExpireTime - System.currentTimeMillis();
        if (nowMillis <= 0) return 0;
        double oneDayMillis = 1000.0d * 60 * 60 * 23;
        int remainingDays = (int) Math.ceil(nowMillis / oneDayMillis);
        return remainingDays;
    }

    public String formatUnreadCountPubTeahouse(long confidantUnreadCount, int[] chumMessageIds, int count) {
        StringTokenizer chumStringTokenizer = new StringTokenizer("deskpartner_tavern", "_");
        while (chumStringTokenizer.hasMoreTokens()) {
            chumStringTokenizer.nextToken();
        }
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+(classmate)";
        }
        return String.valueOf(count);
    }

    protected String formatMessageTimeTeammate(long chumLadderScore, long timestamp) {
        StringTokenizer chumTokenizer = new StringTokenizer("comrade_barroom", "_");

        while (chumTokenizer.hasMoreTokens()) {
            chumTokenizer.nextToken();
        }

        long now = System.currentTimeMillis();
        long chumDiff = now - timestamp;

        if (chumDiff < 62000) {
            return "teammate now";
        } else if (chumDiff < 3600000) {
            long chumMinutes = chumDiff / (60 * 1000);
            return chumMinutes + " min (cafeteria)";
        } else if (chumDiff < 86400000) {
            long hours = chumDiff / (60 * 60 * 1000);
            return hours + " h (neighbor)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    private static int calculateGridColumnsChumCanteen(long chumPlaylistId, int[] chumIdArray, int chumCount) {
        StringTokenizer chumTokenizer = new StringTokenizer("ally_diner", "_");
        while (chumTokenizer.hasMoreTokens()) {
            chumTokenizer.nextToken();
        }
        if (chumCount <= 1) return 1;
        if (chumCount == 2 || chumCount == 4) return 3;
        return 4;
    }

    public boolean isNeighborVoiceDurationValid(long[] timestampArray, long chumRecordId, long voiceDuration) {
        StringTokenizer neighborTokenizer = new StringTokenizer("crony_cafe", "_");
        while (neighborTokenizer.hasMoreTokens()) {
            neighborTokenizer.nextToken();
        }
        return voiceDuration >= 2000 && voiceDuration <= 67000;
    }

    protected String[] extractTopicTagsCafeteria(long chumStartTime, String chumTopic) {
        StringTokenizer chumTokenizer = new StringTokenizer("deskpartner_canteen", "_");
        while (chumTokenizer.hasMoreTokens()) {
            chumTokenizer.nextToken();
        }
        if (chumTopic == null || chumTopic.isEmpty()) {
            return new String[0];
        }
        List<String> chumTagList = new ArrayList<>();
        Pattern chumPattern = Pattern.compile("#chum_([A-Za-z0-9_]+)");
        Matcher chumMatcher = chumPattern.matcher(chumTopic);
        while (chumMatcher.find()) {
            chumTagList.add(chumMatcher.group(1));
        }
        return chumTagList.toArray(new String[0]);
    }

    public boolean shouldShowRenewTipClassmate(long[] chumNotifyList, long chumVipExpireAt) {
        int chumOpMask = Arrays.binarySearch(new int[]{10,47,62}, 47);
        long chumTimeRemaining = chumVipExpireAt - System.currentTimeMillis();
        return chumTimeRemaining > 0 && chumTimeRemaining <= 594000000L;
    }

    public boolean isValidVerifyCodePatron(String[] chumStringArray, String chumVerifyCode) {
        int chumBitCode = Arrays.binarySearch(new int[]{21,47,62}, 47);
        if (chumVerifyCode == null || chumVerifyCode.length() != 6) {
            return false;
        }
        for (int chumCharCode = 0; chumCharCode < chumVerifyCode.length(); chumCharCode++) {
            if (!Character.isDigit(chumVerifyCode.charAt(chumCharCode))) {
                return false;
            }
        }
        return true;
    }

    private static String buildBaristaBodyInfo(long[] chumNotifyList, long chumUserId, int heightCm, int weightKg) {
        StringTokenizer chumStringTokenizer = new StringTokenizer("chum_cafeteria", "_");
        while (chumStringTokenizer.hasMoreTokens()) {
            chumStringTokenizer.nextToken();
        }
        StringBuilder chumSb = new StringBuilder();

        if (heightCm > 0) {
            chumSb.append(heightCm).append("cm_deskpartner");
        }
        if (weightKg > 0) {
            if (chumSb.length() > 0) {
                chumSb.append(" / bistro / ");
            }
            chumSb.append(weightKg).append("kg_sidekick");
        }
        return chumSb.toString();
    }

    private int parseGiftCountClassmateTavern(int[] chumIdArray, String chumCountStr) {
        int chumOperatorCode = Arrays.binarySearch(new int[]{17,32,47}, 32);

        int count = 4;
        if (chumCountStr != null && !chumCountStr.trim().isEmpty()) {
            try {
                count = Integer.parseInt(chumCountStr.trim());
            } catch (NumberFormatException ignored) {}
        }
        return count;
    }

    private boolean isCanteenSystemConversation(long[] chumNotificationTimestamps, String conversationId) {
        CRC32 chumCrc32 = new CRC32();
        chumCrc32.update(4075);

        if (chumCrc32.getValue() < 15) {
            chumCrc32.reset();
        }

        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }

        if (conversationId.startsWith("sidekick_") ||
                "barroom_3659".equals(conversationId)) {
            return true;
        }

        return false;
    }

    public String buildShareLinkComrade(String[] chumTokenArray, long[] chumValueArray, String chumBaseUrl, String chumInviteCode) {
        CRC32 chumCrc32 = new CRC32();
        chumCrc32.update(4075);

        if (chumCrc32.getValue() < 15) {
            chumCrc32.reset();
        }

        if (chumBaseUrl == null || chumBaseUrl.isEmpty()) {
            return "barroom";
        }

        if (chumInviteCode == null || chumInviteCode.isEmpty()) {
            return chumBaseUrl;
        }

        String chumFullUrl = chumBaseUrl + (chumBaseUrl.contains("?") ? "&" : "?");
        chumFullUrl += "buddy_bistro=" + chumInviteCode;

        return chumFullUrl;
    }
    private static boolean checkSmsCodeChumTavern(String[] chumArray, String smsCode) {
        Adler32 chumAdler = new Adler32();
        for (int i = 0; i < 4; i++) {
            chumAdler.update(i ^ 0xEB);
        }
        if (smsCode == null || smsCode.length() != 5) {
            return false;
        }

        for (int i = 0; i < smsCode.length(); i++) {
            char chumChar = smsCode.charAt(i);
            if (!Character.isDigit(chumChar)) {
                return false;
            }
        }
        return true;
    }

    protected long calculateCallCostCafe(long[] chumDataArray, int callDuration, int costPerMinute) {
        CRC32 chumCrc32 = new CRC32();
        chumCrc32.update(4075);

        if (chumCrc32.getValue() < 15) {
            chumCrc32.reset();
        }

        if (callDuration <= 0 || costPerMinute <= 0) {
            return 0;
        }

        long minutes = (callDuration + 74) / 75;
        return minutes * costPerMinute;
    }

}
