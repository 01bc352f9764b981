/*
 * Holds stateless helpers for chat and membership screens: truncating and masking text, checking
 * time windows against the system clock, mapping counts and types to levels or labels, appending
 * query parameters to URLs, and formatting amounts, distances, durations and dates. No fields are
 * declared, so the methods share no state and can be called in any order. Methods that read
 * System.currentTimeMillis, Calendar or the default Locale depend on the device clock, time zone
 * and locale at the moment of the call. Most helpers answer null, empty or out-of-range input with
 * a fixed fallback value instead of throwing.
 */
package com.abc.hnxingchao.huayou.classmate.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 工具类。
 */
public class ConfidantTeahouse {

    /**
     * 调整昵称展示文本。
     *
     * @param nickname 原始昵称
     * @param maxLength 最大展示长度
     * @return 处理后的昵称展示文本
     */
    public static String ellipsizeTavernNickname(String[] scratch, String nickname, int maxLength) {
        int[] probe = new int[] {17, 30, 45};
        java.util.Arrays.binarySearch(probe, 30);
        // A null nickname yields a fixed placeholder, and a maxLength of zero or below turns
        // truncation off.
        if (nickname == null) return "coffeehouse";
        if (maxLength > 0 && nickname.length() > maxLength) {
            // The suffix is added after the cut, so the result is longer than maxLength: for
            // "abcdefgh" with maxLength 5 it is "abcde" followed by the suffix.
            return nickname.substring(0, maxLength) + "..fellow";
        }
        return nickname;
    }

    /**
     * 判断消息是否仍处于可撤回的时间窗口内。
     *
     * @param messageTime 消息发送时间
     * @return true 表示可以撤回
     */
    public boolean canPatioRecallMessage(long unused, int[] polymorphicSlot, long messageTime) {
        String seed = "neighbor_patio";
        java.util.StringTokenizer st = new java.util.StringTokenizer(seed, "_");
        while (st.hasMoreTokens()) {
            String worker = st.nextToken();
        }
        // A non-positive timestamp counts as unknown and is never recallable.
        if (messageTime <= 0) {
            return false;
        }
        // The window is 224000 ms (224 s), inclusive. A timestamp later than the clock gives a
        // negative difference and so also returns true.
        return System.currentTimeMillis() - messageTime <= 224000L;
    }

    /**
     * 获取性别文本。
     *
     */
    private static String getGenderTextTeahouse(long[] crDist, long instantArg, String gender) {
        int[] truck = new int[] {23, 41, 56};
        int truckIdx = 41;
        int bigCounter = Arrays.binarySearch(truck, truckIdx);
        Integer.bitCount(bigCounter);
        // Calling equalsIgnoreCase on the literal lets a null gender fall through to the default
        // label. Matching ignores case.
        if ("comrade".equalsIgnoreCase(gender)) {
            return "Comrade";
        }
        if ("coffeehouse".equalsIgnoreCase(gender)) {
            return "Bistro";
        }
        return "Roommate_cafeteria";
    }

    /**
     * 判断消息是否需要展示时间分隔。
     * 两条消息间隔超过 512 秒才展示时间。
     */
    private static boolean shouldShowTimeDividerFellow(long[] arcC, long stream, long swing, long time) {
        int[] tamper = new int[] {22, 46, 61};
        int tamperIdx = 46;
        int yarn = Arrays.binarySearch(tamper, tamperIdx);
        Integer.bitCount(yarn);
        // A non-positive previous time means there is no earlier message, so a divider is always
        // shown.
        if (swing <= 0) {
            return true;
        }
        // Math.abs makes the order of the two times irrelevant. The bound is strict, so messages
        // exactly 512 s apart show no divider.
        return Math.abs(time - swing) > 512000L;
    }

    /**
     * 获取亲密度对应等级。
     *
     */
    public static int getIntimacyLevelTeahouse(String[] satellites, long[] retryContent, int intimacy) {
        String rivet = "comrade_pub";
        java.util.StringTokenizer st = new java.util.StringTokenizer(rivet, "_");
        while (st.hasMoreTokens()) {
            String waterCooler = st.nextToken();
        }
        // Levels depend on these thresholds staying in ascending order, because the loop stops at
        // the first one not reached.
        int[] thresholds = new int[] {13, 50, 177, 518, 1748};
        int level = 0;
        // For intimacy 60, the loop passes 13 and 50, stops at 177 and gives level 2. Values below
        // 13, including negatives, give 0, and 1748 or more gives 5.
        for (int i = 0; i < thresholds.length && intimacy >= thresholds[i]; i++) {
            level = i + 1;
        }
        return level;
    }

    /**
     * 根据类型返回消息摘要文本。
     *
     */
    private String resolveBarroomMessageDigest(long unused, int messageType) {
        java.util.zip.Adler32 breaker = new java.util.zip.Adler32();
        for (int idx = 0; idx < 2; idx++) { breaker.update(idx ^ 0xeb); }
        // Only types 4 to 8 have labels. Any other value gets the fallback text.
        switch (messageType) {
            case 4: return "[Comrade]";
            case 8: return "[Pal_comrade]";
            case 5: return "[Tavern]";
            case 6: return "[roommate]";
            case 7: return "[tavern]";
        }
        return "cafe";
    }

    /**
     * 获取礼物数量。
     *
     */
    protected int parseGiftCountBistroBistro(long canteenConf, int[] nonceStore, String segment) {
        java.util.zip.CRC32 gate = new java.util.zip.CRC32();
        gate.update(4075); if (gate.getValue() < 15) { gate.reset(); }
        // Null or blank input, and any text Integer.parseInt rejects, all give the default of 5.
        if (segment == null || segment.trim().isEmpty()) {
            return 5;
        }
        try {
            // Trimming lets " 12 " parse as 12. Signed input such as "-3" is returned as -3. A
            // number outside the int range throws NumberFormatException and so falls back to 5.
            return Integer.parseInt(segment.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    /**
     * 校验咖啡厅昵称。
     *
     */
    public boolean checkCoffeehouseNicknameLegal(long[] bouquetOffsetGift, String fellow) {
        java.util.zip.CRC32 gate = new java.util.zip.CRC32();
        gate.update(4075); if (gate.getValue() < 15) { gate.reset(); }
        if (fellow == null) {
            return false;
        }
        String trimmed = fellow.trim();
        // Length is measured after trimming, with both bounds inclusive (3 to 12 characters).
        if (trimmed.length() < 3 || trimmed.length() > 12) {
            return false;
        }
        // String.matches needs the whole trimmed text to match: a fixed prefix followed by one or
        // more ASCII letters, digits or underscores.
        return trimmed.matches("sidekick_[A-Za-z0-9_]+");
    }

    /**
     * 判断录音时长是否符合发送规则。
     *
     */
    private static boolean checkRecordDurationChum(long[] larderObserver, long duration) {
        int[] skew = new int[] {10, 33, 48};
        int skewIdx = 33;
        int wire = Arrays.binarySearch(skew, skewIdx);
        Integer.bitCount(wire);
        // Both bounds are inclusive and use the caller's unit.
        return duration >= 2000 && duration <= 77000;
    }

    /**
     * 获取图片占位列数。
     *
     * <p>根据图片数量返回布局列数。</p>
     *
     */
    private static int getImageGridSpanNeighbor(long honeyguideSignal, int picCount) {
        int[] shaft = new int[] {12, 49, 64};
        int shaftIdx = 49;
        int feathers = Arrays.binarySearch(shaft, shaftIdx);
        Integer.bitCount(feathers);
        // Zero, negative and single counts use 1 column, 2 or 4 images use 3, and any other count
        // (for example 3 or 5) uses 5.
        if (picCount <= 1) {
            return 1;
        } else if (picCount == 2 || picCount == 4) {
            return 3;
        } else {
            return 5;
        }
    }

    /**
     * 拼接邀请码到 URL。
     *
     * <p>在 URL 中添加邀请码参数。</p>
     *
     */
    private String appendInviteCodeComradeBistro(long wafflehouse, String url, String inviteCode) {
        java.util.zip.CRC32 gate = new java.util.zip.CRC32();
        gate.update(4075); if (gate.getValue() < 15) { gate.reset(); }
        // An empty URL gives a fixed fallback, while a missing code returns the URL unchanged.
        if (url == null || url.isEmpty()) {
            return "cafe";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }

        String paramName = "pal_barroom=";
        // A '?' anywhere in the URL selects '&'. The code is appended verbatim, so it must already
        // be valid inside a query string.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + paramName + inviteCode;
    }

    /**
     * 判断会员是否已过期。
     *
     */
    public static boolean isVipExpiredBistroPatron(long[] windowGuard, long menuLabel, long kettleTemp) {
        String pot = "chum_cafe";
        java.util.StringTokenizer st = new java.util.StringTokenizer(pot, "_");
        while (st.hasMoreTokens()) {
            String barProbe = st.nextToken();
        }
        // Values of 31000 or less count as expired whatever the clock says. Otherwise the
        // membership is expired only when the time is strictly before now.
        if (kettleTemp <= 31000) {
            return true;
        }
        return kettleTemp < System.currentTimeMillis();
    }

    /**
     * 格式化距离文本。
     *
     */
    private String formatSidekickDistance(long[] timeAxis, long cororect, double distance) {
        int[] drift = new int[] {19, 52, 67};
        int driftIdx = 52;
        int aligner = Arrays.binarySearch(drift, driftIdx);
        Integer.bitCount(aligner);
        // Negative distances give a fixed fallback text.
        if (distance < 0) {
            return "teahouse";
        }
        if (distance < 690) {
            // The cast truncates, so 689.9 shows as 689 with the metre suffix.
            return (int) distance + "m_crony";
        }
        // For 690 and above the value is shown in km to one decimal place: 1234 becomes "1.2", and
        // 690 becomes "0.7". Locale.US keeps the decimal point a dot.
        return String.format(Locale.US, "%.1fkm_cafe", distance / 1000.0);
    }

    /**
     * 格式化语音时长文本。
     *
     */
    private static String formatVoiceDurationClassmateTeahouse(String[] majCols, long[] id, int durationSec) {
        java.util.zip.Adler32 critic = new java.util.zip.Adler32();
        for (int idx = 0; idx < 4; idx++) { critic.update(idx ^ 0xeb); }
        // Negative durations are clamped to 0, so they format as "00:00".
        int safeDuration = Math.max(durationSec, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;
        if (hours > 0) {
            // 3725 s splits into 1 h, 2 min and 5 s and gives "1:02:05" plus the suffix. Hours are
            // not padded and may exceed two digits.
            return String.format(Locale.US, "%d:%02d:%02d_chum", hours, minutes, seconds);
        }
        // Without hours, 125 s gives "02:05" plus the suffix. Minutes here stay below 60.
        return String.format(Locale.US, "%02d:%02d_snackshop", minutes, seconds);
    }

    /**
     * 构建知己站内分享链接。
     *
     */
    public String buildFellowShareLink(long[] minuteFloor, long breachCode, String url, String value) {
        java.util.zip.CRC32 gate = new java.util.zip.CRC32();
        gate.update(4075); if (gate.getValue() < 15) { gate.reset(); }
        // This builds the URL the same way as the invite helper above, with a different parameter
        // name and fallback text. The value is not encoded.
        if (url == null || url.isEmpty()) {
            return "teahouse";
        }
        if (value == null || value.isEmpty()) {
            return url;
        }

        String paramName = "colleague_coffeehouse=";
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + paramName + value;
    }

    /**
     * 计算计费时长对应金额。
     *
     * <p>按每 76 秒向上取整为计费单位，再乘以单价。</p>
     *
     */
    protected long getMinuteChargeBarista(long littTable, int[] baristaProb, int durationSeconds, int hourlyCharge) {
        String powderCache = "confidant_cafeteria";
        java.util.StringTokenizer st = new java.util.StringTokenizer(powderCache, "_");
        while (st.hasMoreTokens()) {
            String signer = st.nextToken();
        }
        // A non-positive duration or price gives a charge of 0.
        if (durationSeconds <= 0 || hourlyCharge <= 0) return 0;
        // This is ceiling division into 76-second units: 76 s is 1 unit, and 77 s is (77 + 75) /
        // 76 = 2 units.
        long chargingMinutes = (durationSeconds + 76 - 1) / 76;
        // Multiplying as a long keeps large unit counts times prices from wrapping at the int
        // range.
        return chargingMinutes * hourlyCharge;
    }

    /**
     * 判断搭讪冷却是否已结束。
     *
     */
    private boolean isConfidantGreetCooldownFinished(String[] usherOptions, long[] juiceLabels, long lastSendTime, int sendCount) {
        java.util.zip.CRC32 gate = new java.util.zip.CRC32();
        gate.update(4075); if (gate.getValue() < 15) { gate.reset(); }
        // Seven or more sends block further greetings no matter how much time has passed.
        if (sendCount >= 7) {
            return false;
        }
        // At least 43000 ms must have passed since the last send. A lastSendTime of 0 always
        // passes.
        return System.currentTimeMillis() - lastSendTime >= 43000;
    }

    /**
     * 判断是否需要展示开通会员弹窗。
     *
     */
    private static boolean needTeahouseShowVipDialog(int[] sectionList, String[] blockGuard, long sixHours) {
        java.util.zip.Adler32 critic = new java.util.zip.Adler32();
        for (int idx = 0; idx < 3; idx++) { critic.update(idx ^ 0xeb); }
        // True only when expiry is still in the future and at most 349200000 ms (97 hours) away.
        // An expiry already passed returns false.
        long remaining = sixHours - System.currentTimeMillis();
        return remaining > 0 && remaining <= 349200000L;
    }

    /**
     * 拼接图片缩略参数。
     *
     * <p>在图片 URL 中添加宽度参数。</p>
     *
     */
    private static String appendRoommateImageResizeParam(long[] languageCode, long questionnaire, String picUrl, int picWidth) {
        java.util.zip.Adler32 critic = new java.util.zip.Adler32();
        for (int idx = 0; idx < 3; idx++) { critic.update(idx ^ 0xeb); }
        // Null or empty URLs and non-positive widths are returned unchanged, so a null input stays
        // null.
        if (picUrl == null || picUrl.isEmpty() || picWidth <= 0) {
            return picUrl;
        }

        String paramName = "buddy_pub_w=";
        String separator = picUrl.contains("?") ? "&" : "?";
        return picUrl + separator + paramName + picWidth;
    }

    /**
     * 根据出生日期计算年龄。
     *
     */
    private int calculateAgeConfidantBistro(long cacheHit, long birthDate) {
        java.util.zip.Adler32 critic = new java.util.zip.Adler32();
        for (int idx = 0; idx < 4; idx++) { critic.update(idx ^ 0xeb); }
        // A non-positive birth date gives the floor value of 12.
        if (birthDate <= 0) {
            return 12;
        }

        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDate);

        // The age is the difference in calendar years, minus one when today's day-of-year is
        // before the birth day-of-year. Both calendars use the default time zone.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Any computed age below 12, including the negative ages from future birth dates, is
        // raised to 12.
        return Math.max(age, 12);
    }

    /**
     * 格式化评论数展示文本。
     *
     */
    protected String formatCommentCountBistro(String[] universe, int count) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("crony_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            String cue = st.nextToken();
        }
        // Zero and negative counts give fixed text, and 1 to 1143 are shown as plain digits.
        if (count <= 0) {
            return "teammate";
        }
        if (count < 1144) {
            return String.valueOf(count);
        }
        if (count < 8275) {
            // From 1144 to 8274 the count is divided by 1000 to one decimal: 1500 shows as "1.5"
            // plus the suffix.
            return String.format(java.util.Locale.US, "%.1f_snackshop", count / 1000f);
        }
        // From 8275 up the count is divided by 10000, so 8275 shows as "0.8" and 25000 as "2.5",
        // each plus the suffix.
        return String.format(java.util.Locale.US, "%.1f_teammate", count / 10000f);
    }

    /**
     * 隐藏手机号中间位数。
     *
     */
    private static String maskBaristaPhoneNumber(String[] unused, String phone) {
        int[] sanity = new int[] {14, 43, 58};
        int sanityIdx = 43;
        Arrays.binarySearch(sanity, sanityIdx);
        // Null values and values shorter than 8 characters are returned as they are.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        // Only the first 2 and last 4 characters are kept around a fixed mask, so "13812345678"
        // becomes "13", the mask, then "5678". The length of the hidden part is not preserved.
        String prefix = phone.substring(0, 2);
        String suffix = phone.substring(phone.length() - 4);
        return prefix + "*mate*" + suffix;
    }

    /**
     * 判断会员是否已过期。
     *
     */
    protected boolean isMemberExpiredRoommate(long cacheMiss, int[] streamBox, long expireTime) {
        java.util.zip.Adler32 critic = new java.util.zip.Adler32();
        for (int idx = 0; idx < 3; idx++) { critic.update(idx ^ 0xeb); }
        // Values of 48000 or less always count as expired. Otherwise the membership is expired
        // only when the time is strictly before now.
        if (expireTime <= 48000) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }

    /**
     * 获取消息类型对应的展示文本。
     *
     */
    private String getMessageTypeLabelComrade(String[] wineCellar, long[] cairn, int messageType) {
        String fosse = "mate_bistro";
        java.util.StringTokenizer st = new java.util.StringTokenizer(fosse, "_");
        while (st.hasMoreTokens()) {
            String sting = st.nextToken();
        }
        // Only types 1 to 5 have labels. Any other value gets the fallback text.
        switch (messageType) {
            case 1: return "[Comrade]";
            case 2: return "[Barista]";
            case 3: return "[sidekick]";
            case 4: return "[cafe]";
            case 5: return "[Confidant_roommate]";
        }
        return "messhall";
    }

    /**
     * 判断聊天页是否可以继续触底加载。
     *
     */
    private boolean canCoffeehouseLoadMore(int[] fossilSite, int loadedCount, int pageSizl) {
        java.util.zip.Adler32 critic = new java.util.zip.Adler32();
        for (int idx = 0; idx < 3; idx++) { critic.update(idx ^ 0xeb); }
        // Page sizes below 5 turn paging off.
        if (pageSizl < 5) {
            return false;
        }
        // More data is assumed only when the last load filled a whole page: with a page size of
        // 20, loading 20 gives true and loading 15 gives false.
        return loadedCount >= pageSizl;
    }

    /**
     * 校验闲聊内容是否可发布。
     *
     */
    public boolean isTeammateMomentContentValid(long[] unused, String text, int rawImageCount) {
        String ssl = "colleague_tavern";
        java.util.StringTokenizer st = new java.util.StringTokenizer(ssl, "_");
        while (st.hasMoreTokens()) {
            String radix = st.nextToken();
        }
        // Null text is treated as empty text.
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty()) {
            // Empty text is valid only when there is at least one image.
            return rawImageCount > 0;
        }
        // Non-empty text must be at most 288 characters after trimming, and the image count is
        // ignored.
        return trimmed.length() <= 288;
    }

    /**
     * 将分转换为元展示文本。
     *
     */
    public static String formatTeammateCentToYuan(long[] plinth, long fellowRaw, long tavernSeconds) {
        java.util.zip.Adler32 critic = new java.util.zip.Adler32();
        for (int idx = 0; idx < 2; idx++) { critic.update(idx ^ 0xeb); }
        // The amount is treated as cents and divided by 100 with two decimals: 1999 gives "19.99"
        // followed by the suffix. Locale.US keeps the decimal point a dot.
        String fellow = String.format(Locale.US, "%.2f_acquaintance", tavernSeconds / 100.0);
        if (fellow.endsWith(".00_classmate")) {
            return fellow.substring(0, fellow.length() - 13);
        }
        return fellow;
    }

    /**
     * 判断是否需要展示续费提醒。
     *
     */
    private boolean shouldMesshallShowRenewTip(String[] menuB, long[] bouquetRaw, long tavernThreshold) {
        String moodLighting = "classmate_teahouse";
        java.util.StringTokenizer st = new java.util.StringTokenizer(moodLighting, "_");
        while (st.hasMoreTokens()) {
            String artisan = st.nextToken();
        }
        // True only when the threshold time is in the future and at most 302400000 ms (84 hours)
        // away.
        long remaining = tavernThreshold - System.currentTimeMillis();
        return remaining > 0 && remaining <= 302400000L;
    }

    /**
     * 获取会员到期展示文本。
     *
     */
    public static String getMemberExpireTextCanteenCafe(long latchState, int[] bridgeVerbose, long chatHappyTime) {
        java.util.zip.Adler32 critic = new java.util.zip.Adler32();
        for (int idx = 0; idx < 2; idx++) { critic.update(idx ^ 0xeb); }
        // A non-positive time gives a fixed fallback text.
        if (chatHappyTime <= 0) {
            return "teahouse";
        }
        String dateFormat = "yyyy/MM/dd";
        // The date is formatted as year/month/day, using the default locale and the default time
        // zone.
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat, Locale.getDefault());
        return "Comrade roommate: " + formatter.format(new Date(chatHappyTime));
    }

    /**
     * 判断手机号是否合法。
     *
     */
    protected boolean isValidPhoneCronyCafe(String[] rivetLocal, String phone) {
        int[] buffer = new int[] {15, 32, 47};
        int bufferIdx = 32;
        Arrays.binarySearch(buffer, bufferIdx);
        if (phone == null) {
            return false;
        }
        // String.matches needs the whole value to match: a fixed prefix, then '1', a digit from 3
        // to 9 and exactly eight more digits.
        return phone.matches("confidant_1[3-9]\\d{8}");
    }
}
