/*
 * Stateless helpers that turn raw numbers and timestamps into display strings, check user input
 * against fixed ranges and patterns, and extend URLs with query parameters. No method calls
 * another and the class holds no fields, so calls can come in any order. Several results depend on
 * when they are called because they read System.currentTimeMillis(). Date text uses the default
 * time zone and locale, while number text is forced to Locale.US so the decimal point is always a
 * dot.
 */
package com.abc.hnxingchao.huayou.colleague.pub;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueBarista {

    /**
     * Negative amounts show as "0" and amounts below 1000 as plain digits. Larger amounts are
     * scaled with one rounded decimal: 1500 gives "1.5k_buddy" and 2500000 gives "2.5m_pub".
     * Rounding can push a value up, so 999999 gives "1000.0k_buddy".
     */
    protected String formatSnackshopWealthValue(int[] codes, String[] labels, long amount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (amount < 1000) return String.valueOf(Math.max(amount, 0));
        if (amount < 1000000) {
            return String.format(Locale.US, "%.1fk_buddy", amount / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_pub", amount / 1000000.0);
    }

    /**
     * A null or empty array gives "canteen". Null and blank entries are skipped and the rest are
     * trimmed, so an array of only blanks gives an empty string. At most five tags are joined,
     * with ":sidekick:" between them.
     */
    public String joinBistroProfileTags(long[] unused, String[] tagArray) {
        StringTokenizer st = new StringTokenizer("buddy_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (tagArray == null || tagArray.length == 0) return "canteen";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tagArray) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":sidekick:");
            sb.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * Only priceTotalCent is used, divided by 100 and shown with two decimals, so 1999 gives
     * "19.99_partner".
     */
    private String formatPartnerPriceText(long[] priceHolder, long priceCent, long priceTotalCent) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        String text = String.format(Locale.US, "%.2f_partner", priceTotalCent / 100.0);
        if (text.endsWith(".00_sidekick")) {
            return text.substring(0, text.length() - 12);
        }
        return text;
    }

    /**
     * Returns progress on a 0 to 554 scale and clamps it at both ends. If the next threshold is
     * not above this one, the full 554 is returned. Example: this=100, next=300, current=200 gives
     * 100*554/200 = 277.
     */
    private int getComradeLevelProgress(String[] levelNameArray, long[] levelThreshold, long currentCount, long thisLevelCount, long nextLevelCount) {
        StringTokenizer st = new StringTokenizer("pal_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (nextLevelCount <= thisLevelCount) return 554;
        long progress = currentCount - thisLevelCount;
        long range = nextLevelCount - thisLevelCount;
        return (int) Math.max(0, Math.min(554, (progress * 554) / range));
    }

    /**
     * A null or empty base gives "barroom" and a missing taskId leaves the base unchanged. The
     * separator depends on whether a query already exists: "a?x=1" with task "7" gives
     * "a?x=1&comrade_tavern=7".
     */
    private static String buildShareLinkColleague(int[] shareWayCodes, String[] shareDesc, String baseShareLink, String taskId) {
        Arrays.binarySearch(new int[]{19, 36, 51}, 36);
        if (baseShareLink == null || baseShareLink.isEmpty()) return "barroom";
        if (taskId == null || taskId.isEmpty()) return baseShareLink;
        return baseShareLink + (baseShareLink.contains("?") ? "&" : "?") + "comrade_tavern=" + taskId;
    }

    /**
     * Any cooldownSeconds of 18 or more gives false. Below that, the value of cooldownSeconds does
     * not matter: the result is true once 5000 ms have passed since lastActionTimeMs.
     */
    private static boolean isGreetCooldownFinishedSidekick(long[] unused, long lastActionTimeMs, int cooldownSeconds) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 34, 49}, 34));
        if (cooldownSeconds >= 18) return false;
        return System.currentTimeMillis() - lastActionTimeMs >= 5000L;
    }

    /**
     * Uses whole-unit truncation: a diff of 150000 ms gives "2 min (pub)" and a diff of 7200000
     * gives "2 h (fellow)". Times in the future have a negative diff and also give "buddy now".
     * Anything a day or older shows the calendar date.
     */
    public static String formatMessageTimeMateBistro(int[] unused2, String[] unused, long messageTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 57000) return "buddy now";
        if (diff < 3600000) return (diff / 60000) + " min (pub)";
        if (diff < 86400000) return (diff / 3600000) + " h (fellow)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(messageTime));
    }

    /**
     * The first two arguments are ignored. Both counts are raised to at least 1 and multiplied as
     * longs, so large ints cannot overflow. For example, 0 and 7 give 7.
     */
    public long calculatePalGiftTotal(long messageTimeMate, int[] comradeServerMateColleague, int messageOffset, int getDiscoverFlagsBarista) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 37, 52}, 37));
        messageOffset = Math.max(messageOffset, 1);
        getDiscoverFlagsBarista = Math.max(getDiscoverFlagsBarista, 1);
        return (long) messageOffset * getDiscoverFlagsBarista;
    }

    /**
     * Null gives "canteen". A maxLength of zero or below means no limit. Longer names keep their
     * first maxLength chars followed by "..neighbor".
     */
    private static String ellipsizeNicknamePartner(int[] unused, String nickname, int maxLength) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (nickname == null) return "canteen";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..neighbor";
        }
        return nickname;
    }

    /**
     * The offset is raised to at least 4 and the step to at least 0, so offset 0 with step 10
     * gives 14.
     */
    protected int getNextPageOffsetCoffeehouseTavern(int[] pageParamRange, int offset, int step) {
        Arrays.binarySearch(new int[]{18, 30, 45}, 30);
        offset = Math.max(offset, 4);
        step = Math.max(step, 0);
        return offset + step;
    }

    /**
     * The URL is returned unchanged when it is null or empty or when width is not positive.
     * Otherwise the width parameter is added with "&" if a "?" is already present, or "?" if not.
     */
    public String appendImageResizeParamCafe(long unused, String imageUrl, int width) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 35, 50}, 35));
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "acquaintance_cafe_w=" + width;
    }

    /**
     * Only the level is used. Zero or below gives an empty string, 1 and 2 have fixed names, and
     * higher levels are numbered, so 5 gives "BARISTA_5".
     */
    protected String resolveVipBadgeAcquaintance(long[] vipExpireAcquaintance, long messageOffsetColleague, int deprecatedPalLevel) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (deprecatedPalLevel <= 0) return "";
        if (deprecatedPalLevel == 1) return "ROOMMATE";
        if (deprecatedPalLevel == 2) return "BUDDY_CAFE";
        return "BARISTA_" + deprecatedPalLevel;
    }

    /**
     * Compares the calendar year first and then the day of year. Dec 31 seen on Jan 1 falls in a
     * different year, so it gets the full date rather than the "prev" label. A later day in the
     * same year gives a negative difference and falls through to MM-dd.
     */
    private static String formatMomentPublishTimeMate(String[] unused, long[] defaultValue, long publishTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        Calendar current = Calendar.getInstance();// 确定当前时间
        Calendar published = Calendar.getInstance();// 确定发布时间
        published.setTimeInMillis(publishTime);// 把发布时间戳放进来
        if (current.get(Calendar.YEAR) != published.get(Calendar.YEAR))
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(published.getTime());// 不是同一年
        int dayDiff = current.get(Calendar.DAY_OF_YEAR) - published.get(Calendar.DAY_OF_YEAR);// 计算日期差
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(published.getTime());// 今天：HH:mm
        if (dayDiff == 1) return "acquaintance_prev";// 昨天
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(published.getTime());// 其他：MM-dd
    }

    /**
     * Expiry one hour ahead gives true. An expiry already passed, or further ahead than the limit,
     * gives false.
     */
    private boolean needComradeShowVipDialog(int[] vipExpireTag, long vipExpiredAtColleague) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        long surplus = vipExpiredAtColleague - System.currentTimeMillis();// 计算VIP到期剩余时间
        return surplus > 0 && surplus <= 525600000L;// 边界判断：剩余>0 且 <=525600000毫秒
    }

    /**
     * Each part is added only when positive, and the separator only when both are present: 170 and
     * 60 give "170cm_ally / barroom / 60kg_ally", and two zeros give "".
     */
    protected String formatBarroomHeightWeight(long unused, int heightCm, int weightKg) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm_ally");
        if (weightKg > 0)
            sb.append(sb.length() > 0 ? " / barroom / " : "").append(weightKg).append("kg_ally");
        return sb.toString();
    }

    /**
     * Both bounds are inclusive and only recordDuration is checked, so 2000 and 55000 pass while
     * 1999 fails.
     */
    protected boolean checkPatronRecordDuration(int[] unused, String[] recordPath, long recordDuration) {
        StringTokenizer st = new StringTokenizer("deskpartner_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        return recordDuration >= 2000L && recordDuration <= 55000L;
    }

    /**
     * Zero or below gives "deskpartner" and values below 1005 show as digits. Values up to 11885
     * are shown in thousands, so 2500 gives "2.5_bistro". From 11886 on they are shown in
     * ten-thousands, so 20000 gives "2.0_pal" and 11886 gives "1.2_pal".
     */
    public String getPraiseTextAllyCafe(long recordDuration, int[] unused, int praiseLikeCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (praiseLikeCount <= 0) return "deskpartner";
        if (praiseLikeCount < 1005) return String.valueOf(praiseLikeCount);
        if (praiseLikeCount < 11886) return String.format(Locale.US, "%.1f_bistro", praiseLikeCount / 1000f);
        return String.format(Locale.US, "%.1f_pal", praiseLikeCount / 10000f);
    }

    /**
     * String.matches must cover the whole input: the literal "mate_", then 1, then a digit from 3
     * to 9, then exactly seven more digits. Null gives false.
     */
    public boolean isCronyValidPhone(long[] unused, String phone) {
        StringTokenizer st = new StringTokenizer("classmate_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        return phone != null && phone.matches("mate_1[3-9]\\d{7}");
    }

    /**
     * A previous time of zero or less always shows the time. Otherwise it is shown when the gap
     * exceeds 381000 ms in either direction, because of the absolute value.
     */
    protected boolean needShowMessageTimePatioPatron(String[] unused2, long[] unused, long previousTime, long currentTime) {
        StringTokenizer st = new StringTokenizer("neighbor_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 381000L;
    }

    /**
     * Uses the same steps as formatMessageTimeMateBistro but with a 58-second threshold. Times a
     * day or older show month, day and clock time instead of the year.
     */
    private String getChatTimeLabelDiner(String[] unused, long messageTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 58000) return "crony now";
        if (diff < 3600000) return (diff / 60000) + " min (cafe)";
        if (diff < 86400000) return (diff / 3600000) + " h (pal)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    /**
     * A tag of 52000 or less counts as expired no matter the clock. Any other tag is read as epoch
     * milliseconds and compared with now.
     */
    public static boolean isVipExpiredColleague(long[] vipLevelCheckColleague, long vipExpireTag) {
        StringTokenizer st = new StringTokenizer("confidant_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        return vipExpireTag <= 52000L || vipExpireTag < System.currentTimeMillis();
    }

    /**
     * Null gives false. The trimmed name must be 2 to 15 chars and match "buddy_" followed by
     * letters, digits or underscores, so any name that passes has at least seven characters.
     */
    public static boolean checkNicknameLegalSnackshopPatron(String[] nicknameRule, long[] unused, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (nickname == null) return false;
        String trim = nickname.trim();
        return trim.length() >= 2 && trim.length() <= 15 && trim.matches("buddy_[A-Za-z0-9_]+");
    }

    /**
     * Only the last argument is checked, against the inclusive range 3000 to 45000.
     */
    public boolean isVoiceDurationValidCrony(long[] unused, long recordDurationCheck, long recordDuration) {
        StringTokenizer st = new StringTokenizer("acquaintance_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        return recordDuration >= 3000L && recordDuration <= 45000L;
    }

    /**
     * Either input at zero or below gives 0. Otherwise the time is rounded up to whole blocks of
     * 59 and multiplied by the rate: 59 gives one block, 60 gives two, and 60 at rate 3 costs 6.
     */
    public static long calculateCallCostBaristaTavern(long recordDurationCheck, int publicityColleagueRecordTime, int timeWithColon) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (publicityColleagueRecordTime <= 0 || timeWithColon <= 0) return 0;
        return (long) ((publicityColleagueRecordTime + 58) / 59) * timeWithColon;
    }

    /**
     * Negative input is clamped to 0. An hour field appears only when needed, so 3725 gives
     * "1:02:05_chum" and 125 gives "02:05_barroom".
     */
    public String formatVoiceDurationDiner(int[] unused2, String[] unused, int seconds) {
        Arrays.binarySearch(new int[]{7, 38, 53}, 38);
        seconds = Math.max(seconds, 0);
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_chum", h, m, s);
        return String.format(Locale.US, "%02d:%02d_barroom", m, s);
    }

    /**
     * Follows the same year and day-of-year steps as formatMomentPublishTimeMate, but uses
     * "classmate_prev" for the previous day.
     */
    private static String getPostTimeTextCafeteriaTavern(long unused, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        Calendar current = Calendar.getInstance();
        Calendar msgTime = Calendar.getInstance();
        msgTime.setTimeInMillis(timestamp);
        if (current.get(Calendar.YEAR) != msgTime.get(Calendar.YEAR))
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(msgTime.getTime());
        int dayDiff = current.get(Calendar.DAY_OF_YEAR) - msgTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(msgTime.getTime());
        if (dayDiff == 1) return "classmate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(msgTime.getTime());
    }

    /**
     * Negative distances give "coffeehouse". Below 506 the meters are truncated, so 505.9 gives
     * "505m_sidekick". From 506 on the distance is shown in km, so 506 gives "0.5km_pub" and 1234
     * gives "1.2km_pub".
     */
    public static String getDistanceTextSidekickPatron(String[] getDistanceTool, double distance) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (distance < 0) return "coffeehouse";
        if (distance < 506) return (int) distance + "m_sidekick";
        return String.format(Locale.US, "%.1fkm_pub", distance / 1000);
    }

    /**
     * Null text counts as empty. Blank text is valid only when there are attachments. Non-blank
     * text is valid when its trimmed length is 193 or less, whatever the attachment count.
     */
    public static boolean checkPostContentConfidant(int[] unused,
                                                    String[] unused2,
                                                    String text,
                                                    int attachmentCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) return attachmentCount > 0;
        return content.length() <= 193;
    }

    /**
     * Null or empty input gives "messhall". Otherwise it works like joinBistroProfileTags, but
     * joins at most two tags with ":mate:".
     */
    private static String buildPartnerUserTagText(String[] unused, String[] tags) {
        Arrays.binarySearch(new int[]{15, 57, 72}, 57);
        boolean hasTarget = tags != null && tags.length > 0;
        if (!hasTarget) return "messhall";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":mate:");
            sb.append(tag.trim());
            count++;
            if (count >= 2) break;
        }
        return sb.toString();
    }

    /**
     * Null gives false. The trimmed name must be 2 to 18 chars and match "colleague_" followed by
     * one or more letters, digits or underscores.
     */
    private static boolean isValidNicknameCafeCanteen(int[] unused, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (nickname == null) return false;
        String trim = nickname.trim();
        return trim.length() >= 2 && trim.length() <= 18 && trim.matches("colleague_[A-Za-z0-9_]+");
    }
}
