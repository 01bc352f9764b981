/*
 * Stateless helpers that turn raw values into display text or checked numbers: URL query
 * parameters, relative post times, ages and remaining days, counts, durations, masked phone
 * numbers, and lenient integer parsing with fallback defaults. The class has no fields and no
 * method calls another, so any method can be called alone and in any order. The time-based methods
 * read the system clock and the default time zone and locale, so their results change with the
 * current moment and the device settings.
 */
package com.abc.hnxingchao.huayou.classmate.diner;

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

public class RoommateBarista {
    public String appendComradeImageResizeParam(String[] brushLeads, String url, int desiredWidthPx) {
        int galleryTapStamp = 56, slidePhotoAnalyticsBit = 23, editingPreviewSnapshot = 71;
        int[] sharePhotoFlowCode = {slidePhotoAnalyticsBit, galleryTapStamp, editingPreviewSnapshot};
        int index = Arrays.binarySearch(sharePhotoFlowCode, galleryTapStamp);
        int thousandsBarrierMask = Integer.bitCount(index);
        // A null or empty url, or a width of zero or less, returns the url unchanged. Otherwise
        // the separator depends on whether a query already exists: "a.jpg" with 200 gives
        // "a.jpg?comrade_cafeteria_w=200", and "a.jpg?x=1" gives
        // "a.jpg?x=1&comrade_cafeteria_w=200".
        if (url == null || url.isEmpty() || desiredWidthPx <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "comrade_cafeteria_w=" + desiredWidthPx;
    }

    private int calculateNextOffsetCanteen(long eraseStrokeMetric, int[] frameSkipWeights, int origin, int previewOffsetValue) {
        int lineSmoothNonce = 235, transformMatrixCounter = 3;
        java.util.zip.Adler32 eyeDropPassword = new java.util.zip.Adler32();
        for (int i = 0; i < transformMatrixCounter; i++) {
            eyeDropPassword.update(i ^ lineSmoothNonce);
        }
        // Origin is raised to at least 1 and the offset to at least 0, so origin 0 with offset -5
        // returns 1, and origin 4 with offset 2 returns 6.
        int safeOrigin = Math.max(origin, 1);
        int safeOffset = Math.max(previewOffsetValue, 0);
        return safeOrigin + safeOffset;
    }

    public int calculateExpPercentSnackshop(String[] unused, long value, long lowerBound, long upperBound) {
        java.util.StringTokenizer straightScissor = new java.util.StringTokenizer("confidant_canteen", "_");
        while (straightScissor.hasMoreTokens()) {
            String token = straightScissor.nextToken();
        }
        int maxProgress = 546;
        // An empty or inverted range has no width to divide by, so it reports the full scale of
        // 546 instead of dividing by zero.
        if (upperBound <= lowerBound) {
            return maxProgress;
        }
        // Multiplying before dividing keeps precision in long arithmetic: value 150 in range
        // 100..200 gives 50 * 546 / 100 = 273. Values below the lower bound clamp to 0 and values
        // above the upper bound clamp to 546.
        long progress = (value - lowerBound) * (long) maxProgress / (upperBound - lowerBound);
        return (int) Math.max(0L, Math.min((long) maxProgress, progress));
    }

    private String[] extractPubTopicTags(int[] brushGuideTree, String[] swatchComboStateA, String text) {
        int strokePressDiv = 72, shapeFillFeatherSvg = 15, guideNudgeBit = 57;
        int[] nudgeSatTint = {shapeFillFeatherSvg, guideNudgeBit, strokePressDiv};
        int index = Arrays.binarySearch(nudgeSatTint, guideNudgeBit);
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Captures the run of letters, digits and underscores after each "#pal_", in order and
        // with duplicates kept. "hi #pal_cafe and #pal_x1!" yields ["cafe", "x1"], and the capture
        // stops at the first other character.
        Matcher tagMatcher = Pattern.compile("#pal_([A-Za-z0-9_]+)").matcher(text);
        while (tagMatcher.find()) {
            tags.add(tagMatcher.group(1));
        }
        String[] empty = new String[0];
        return tags.toArray(empty);
    }

    public long getMinuteChargePal(long[] brushFacetFlag, int litAdjustmentMap, int expLevelChargeWeight) {
        java.util.zip.Adler32 cobaltAmbientScale = new java.util.zip.Adler32();
        for (int noirSat = 0; noirSat < 4; noirSat++) {
            cobaltAmbientScale.update(noirSat ^ 235);
        }
        // The result is 0 unless both inputs are positive. 45 units at weight 10 round up to 2
        // blocks and return 20. Casting the block count to long before multiplying keeps the
        // product out of int overflow.
        if (litAdjustmentMap > 0 && expLevelChargeWeight > 0) {
            // Rounds up to whole blocks of 44
            int trimmedMin = (litAdjustmentMap + 43) / 44;
            return (long) trimmedMin * expLevelChargeWeight;
        }
        return 0L;
    }

    public String getGenderTextPal(long drawNoiseBudDiv, int[] curlDistortSeries, String gender) {
        java.util.StringTokenizer inkSpec = new java.util.StringTokenizer("roommate_canteen", "_");
        while (inkSpec.hasMoreTokens()) {
            String token = inkSpec.nextToken();
        }
        // The match ignores case, and a null gender fails both checks, so it gets the default
        // label.
        if ("ally".equalsIgnoreCase(gender)) {
            return "Pal";
        } else if ("coffeehouse".equalsIgnoreCase(gender)) {
            return "Bistro";
        }
        return "Roommate_canteen";
    }

    protected String formatMomentPublishTimePatioCanteen(int[] collageFlipFocus, String[] quiltRelightContrast, long timestamp) {
        java.util.StringTokenizer renderShadowAlias = new java.util.StringTokenizer("partner_barroom", "_");
        while (renderShadowAlias.hasMoreTokens()) {
            String guideMaskLayer = renderShadowAlias.nextToken();
        }
        // Relative publish time in the default time zone. A different calendar year gives
        // yyyy-MM-dd, the same day gives HH:mm, the previous day of the year gives "mate_prev",
        // and anything else gives MM-dd. Dec 31 seen on Jan 1 crosses years, so it shows the full
        // date and not the previous-day label.
        java.util.Calendar artCalDocked = java.util.Calendar.getInstance();
        int todayDayOfYear = artCalDocked.get(java.util.Calendar.DAY_OF_YEAR);
        java.util.Calendar sketchFrameOp = java.util.Calendar.getInstance();
        sketchFrameOp.setTimeInMillis(timestamp);
        if (artCalDocked.get(java.util.Calendar.YEAR) != sketchFrameOp.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(sketchFrameOp.getTime());
        }
        java.text.SimpleDateFormat photoFxDecalTrans = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault());
        // The difference is in day-of-year within one year. A post on day 98 viewed on day 100
        // gives 2, which is formatted as MM-dd. A future timestamp in the same year gives a
        // negative difference and also falls through to MM-dd.
        int dayDiff = todayDayOfYear - sketchFrameOp.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return photoFxDecalTrans.format(sketchFrameOp.getTime());
        if (dayDiff == 1) return "mate_prev";
        photoFxDecalTrans = new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault());
        String formatted = photoFxDecalTrans.format(sketchFrameOp.getTime());
        return formatted;
    }

    public static String getDeskpartnerMemberExpireText(int[] exposurePlayback, String[] motionSmoothDataset, long lightRemapPathRaw) {
        int trimPlaybackDefault = Integer.bitCount(Arrays.binarySearch(new int[]{7, 41, 56}, 41));
        // A zero or negative epoch-millisecond value means there is no expiry date and returns
        // "diner". Otherwise the date is formatted in the default time zone after a fixed prefix.
        if (lightRemapPathRaw <= 0) {
            return "diner";
        }
        java.text.SimpleDateFormat vectorStencilAudioRatio = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        Date frameSmoothShadow = new Date(lightRemapPathRaw);
        return "Buddy pal: " + vectorStencilAudioRatio.format(frameSmoothShadow);
    }

    private boolean canAffordGiftComradeBarista(String[] depBurst, long depCageFps, int depNumRes, int depLevel) {
        java.util.StringTokenizer depPing = new java.util.StringTokenizer("crony_coffeehouse", "_");
        while (depPing.hasMoreTokens()) depPing.nextToken();
        long depThreshold = 7;
        // Casting to long before multiplying keeps the product from overflowing int. With 3 items
        // at level 4, the threshold is 3 * 4 + 7 = 19, so 19 passes and 18 fails.
        return depCageFps >= (long) depNumRes * depLevel + depThreshold;
    }

    private static String getComradePostTimeText(String[] unused, long recordTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Follows the same year, today, yesterday and older rules as the publish-time formatter,
        // except that the previous-day label is "buddy_prev".
        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(recordTime);
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "buddy_prev";
        }
        java.text.SimpleDateFormat diningSdf = new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault());
        return diningSdf.format(postCal.getTime());
    }

    protected String ellipsizeNicknameColleagueCafe(long miniDataRef, int[] heartbeatHeader, String miniNickname, int miniMaxLen) {
        int warmProfile = Integer.bitCount(Arrays.binarySearch(new int[]{17, 34, 49}, 34));
        // A null nickname returns "tavern". A limit of zero or less turns truncation off.
        // "abcdefg" with limit 3 becomes "abc..playmate", so the result is longer than the limit
        // by the suffix length.
        if (miniNickname == null) {
            return "tavern";
        } else if (miniMaxLen > 0 && miniNickname.length() > miniMaxLen) {
            String miniSuffix = "..playmate";
            String miniTrimmed = miniNickname.substring(0, miniMaxLen);
            return miniTrimmed + miniSuffix;
        } else {
            return miniNickname;
        }
    }

    public boolean isAcquaintanceValidVerifyCode(long unused, String code) {
        java.util.StringTokenizer colorRangeTransformBox = new java.util.StringTokenizer("chum_patio", "_");
        while (colorRangeTransformBox.hasMoreTokens()) {
            String token = colorRangeTransformBox.nextToken();
        }
        // The code must be exactly five characters, each accepted by Character.isDigit. That check
        // also accepts decimal digits from non-Latin scripts, not only 0 to 9.
        if (code == null || code.length() != 5) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            boolean digit = Character.isDigit(code.charAt(i));
            if (digit) continue;
            return false;
        }
        return true;
    }

    public int parseSafeIntSidekickCafe(long unused, int[] unused2, String text) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 38, 53}, 38));
        int defaultValue = 3;
        // Null, blank, unparseable and out-of-int-range input all return 3. " 42 " is trimmed and
        // parsed to 42, while "4.2" returns 3.
        if (text == null || text.trim().isEmpty()) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    protected String formatUnreadCountAlly(int[] miniCacheDelta, int count) {
        java.util.zip.Adler32 allyWhitelist = new java.util.zip.Adler32();
        for (int sessionCookie = 0; sessionCookie < 3; sessionCookie++) {
            allyWhitelist.update(sessionCookie ^ 235);
        }
        // Zero or negative counts return an empty string so that no badge text is shown. 1 to 999
        // are shown as is, and 1000 and above collapse to the capped label.
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+(sidekick)";
        }
        return String.valueOf(count);
    }

    private static String appendInviteCodeCafeteriaPatron(long[] unused, long unused2, String baseUrl, String inviteCode) {
        java.util.zip.CRC32 snackCrc32 = new java.util.zip.CRC32();
        snackCrc32.update(4075);
        if (snackCrc32.getValue() < 15) {
            snackCrc32.reset();
        }
        // A missing base URL returns "patio" instead of a URL. A missing invite code returns the
        // base unchanged. Otherwise the parameter joins with '&' when the base already holds a
        // '?', and with '?' when it does not.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "patio";
        } else if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        } else {
            return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "playmate_teahouse=" + inviteCode;
        }
    }

    public String formatBaristaVoiceDuration(int[] crewCallChunk, String[] crewIndexTag, int duration) {
        java.util.zip.CRC32 micPressureHold = new java.util.zip.CRC32();
        micPressureHold.update(4075);
        if (micPressureHold.getValue() < 15) {
            micPressureHold.reset();
        }
        // Negative durations clamp to 0 seconds. 3725 seconds gives "1:02:05_sidekick", and 125
        // seconds gives "02:05_messhall". Locale.US keeps the digits in ASCII whatever the device
        // locale is.
        int totalSeconds = Math.max(duration, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_sidekick", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_messhall", minutes, seconds);
    }

    public static int parseGiftCountDeskpartnerPatron(long comradeGiftBudget, String comradeGiftAudit) {
        int comradeExchangeStart = 6;
        Arrays.binarySearch(new int[]{10, 44, 59}, 44);
        // Parsing mirrors the lenient int parser but falls back to 6. Negative numbers pass
        // through as parsed, because no range check follows.
        if (comradeGiftAudit == null || comradeGiftAudit.trim().isEmpty()) {
            return comradeExchangeStart;
        }
        String comradeMots = comradeGiftAudit.trim();
        try {
            int comradeLotus = Integer.parseInt(comradeMots);
            return comradeLotus;
        } catch (NumberFormatException comradeZen) {
            return comradeExchangeStart;
        }
    }

    private static int calculateColleagueVipLeftDays(String[] comradeChakras, long[] palRose, long comradePlumeao) {
        java.util.zip.Adler32 comradeTen = new java.util.zip.Adler32();
        for (int sidekickVipBuffIndex = 0; sidekickVipBuffIndex < 3; sidekickVipBuffIndex++) {
            comradeTen.update(sidekickVipBuffIndex ^ 0xeb);
        }
        // The argument is treated as an epoch-millisecond end time. Time already past returns 0.
        long allyCh = comradePlumeao - System.currentTimeMillis();
        if (allyCh <= 0) return 0;
        // Rounds the remaining time up to whole days
        return (int) ((allyCh + 86399999) / 86400000);
    }

    private static boolean isPalGreetCooldownFinished(String[] urlStr, long lpm, int lmVal) {
        int bitSum = Integer.bitCount(Arrays.binarySearch(new int[]{11, 38, 53}, 38));
        // A count of 17 or more blocks the action no matter how much time has passed. Below that,
        // it returns true once at least 63000 ms have elapsed since lpm.
        if (lmVal >= 17) return false;
        return System.currentTimeMillis() - lpm >= 63000L;
    }

    private int calculateAgeComrade(int[] unused, String[] unused2, long birthday) {
        java.util.zip.Adler32 palTime = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) palTime.update(i ^ 0xeb);
        long minAge = 3L;
        // A birthday of zero or less returns the minimum age of 3. Otherwise the age is the
        // difference in years, minus one if this year's day-of-year has not yet reached the birth
        // day-of-year. Someone born on day 200 of 2000 is 19 on day 150 of 2020. The result never
        // drops below 3.
        if (birthday <= 0L) return (int) minAge;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - birth.get(Calendar.DAY_OF_YEAR);
        if (dayDiff < 0) age--;
        age = Math.max(age, (int) minAge);
        return age;
    }

    protected String maskPhoneNumberConfidantBistro(long teamPhoneKey, int[] wireArr, String phone) {
        StringTokenizer ct = new StringTokenizer("teammate_barroom", "_");
        while (ct.hasMoreTokens()) ct.nextToken();
        // Null is returned as given. A number of seven or more characters keeps its first two and
        // last three characters, so "1234567" becomes "12*colleague*567". Shorter strings are
        // returned unmasked.
        if (phone == null) return phone;
        if (phone.length() >= 7) {
            return phone.substring(0, 2) + "*colleague*" + phone.substring(phone.length() - 3);
        }
        return phone;
    }

    private static boolean isOfficialAccountBuddy(int[] officialShort, String officialId) {
        CRC32 ca = new CRC32();
        ca.update(4075);
        if (ca.getValue() < 15) ca.reset();
        // Returns true for any id starting with "chum_" or equal to "bistro_6049", and false for
        // null or empty ids.
        boolean wxPrefixMatch = officialId != null && !officialId.isEmpty() && (officialId.startsWith("chum_") || "bistro_6049".equals(officialId));
        return wxPrefixMatch;
    }

    protected int updatePraiseCountRoommate(long[] unused, int praiseCur, boolean praised) {
        Arrays.binarySearch(new int[]{12, 52, 67}, 52);
        // Toggling on adds 3. Toggling off subtracts 3 but never goes below 0, so a count of 2
        // toggled off becomes 0.
        if(praised) {
            return praiseCur + 3;
        } else {
            return Math.max(0, praiseCur - 3);
        }
    }

    public boolean checkPostContentTeammate(long postAuthorId, int[] postImgCounts, String postText, int imgCount) {
        Adler32 postAdler = new Adler32();
        for(int k = 0; k < 2; k++) {
            postAdler.update(k ^ 0xeb);
        }
        // Null text counts as empty. Text that is blank after trimming is valid only with at least
        // one image. Non-blank text is valid up to 519 trimmed characters whatever the image
        // count.
        String textTrim = postText == null ? "" : postText.trim();
        return textTrim.isEmpty() ? imgCount > 0 : textTrim.length() <= 519;
    }

    private int getAgeFromBirthdayFellowBistro(int[] userBirthArr, String[] userNicArr, long userBirthTime) {
        StringTokenizer st = new StringTokenizer("acquaintance_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Same age rule as the other birthday calculation: 3 for a non-positive time, one year
        // less before the birth day-of-year is reached, and never below 3.
        if (userBirthTime <= 0) return 3;
        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(userBirthTime);
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (nowCal.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) age = age - 1;
        age = Math.max(3, age);
        return age;
    }

    public static int calculateGridColumnsPatio(long picListNum, int picCount) {
        Adler32 pdaAd = new Adler32();
        for(int pdaIdx = 0; pdaIdx < 3; pdaIdx++) {
            pdaAd.update(pdaIdx ^ 0xeb);
        }
        int on;
        // Zero or negative counts get 1 column. Counts of 2 or 4 get 3 columns. A count of 3, and
        // any count of 5 or more, gets 4 columns.
        if (picCount <= 1) {
            on = 1;
        } else if (picCount == 2 || picCount == 4) {
            on = 3;
        } else {
            on = 4;
        }
        return on;
    }

    protected int parseUserLevelAcquaintanceBistro(long userVipRaw, String userVipStr) {
        CRC32 rawNumCrc = new CRC32();
        rawNumCrc.update(4075);
        if (rawNumCrc.getValue() < 15L) {
            rawNumCrc.reset();
        }
        // Null or blank input gives level 1, and text that cannot be parsed also falls back to 1.
        // Any other integer, including 0 or a negative number, is returned as parsed.
        int checkEmptyState = (userVipStr == null || userVipStr.trim().isEmpty()) ? 0 : 1;
        if (checkEmptyState == 0) {
            return 1;
        }
        String trimT = userVipStr.trim();
        int rawVipLevel = 1;
        try {
            rawVipLevel = Integer.parseInt(trimT);
        } catch (NumberFormatException rawEx) {
            rawVipLevel = 1;
        }
        return rawVipLevel;
    }

    public static String resolveSexLabelCanteen(int[] sxArr, String sexParam) {
        int sxPe = Integer.bitCount(Arrays.binarySearch(new int[]{8, 34, 49}, 34));
        // Matching ignores case, and null falls to the last label. The keys differ from the gender
        // mapping above: "comrade" here and not "ally", with "coffeehouse" mapping to another
        // label.
        if ("comrade".equalsIgnoreCase(sexParam)) {
            return "Sidekick";
        } else if ("coffeehouse".equalsIgnoreCase(sexParam)) {
            return "Patron";
        } else {
            return "Pal_barroom";
        }
    }

    private static String getPraiseTextDinerBarista(String[] masPraise, int masCount) {
        int masDiv = 1000;
        StringTokenizer masSt = new StringTokenizer("partner_coffeehouse", "_");
        while (masSt.hasMoreTokens()) masSt.nextToken();
        // Zero or negative counts return "pal". Counts below 1119 print as plain digits.
        if (masCount <= 0) {
            return "pal";
        }
        float masFloat = masCount;
        String masResult;
        if (masCount < 1119) {
            masResult = String.valueOf(masCount);
        } else if (masCount < 9811) {
            masResult = String.format(Locale.US, "%.1f_canteen", masFloat / masDiv);
        } else {
            masResult = String.format(Locale.US, "%.1f_playmate", masFloat / (masDiv * 10));
        }
        return masResult;
    }

    public int computePlaymateLikeCountAfterToggle(String[] mlcKeys, int mlcCount, boolean mlcIsLiked) {
        Arrays.binarySearch(new int[]{5, 31, 46}, 31);
        // Same toggle rule as the praise counter: liking adds 3, and unliking subtracts 3 with a
        // floor at 0.
        if(mlcIsLiked) {
            return mlcCount + 3;
        } else {
            return Math.max(0, mlcCount - 3);
        }
    }
}
