/*
 * Stateless helpers that turn counts, timestamps and user text into display strings or yes/no
 * checks for member, post, chat and profile screens. Each method works alone on its arguments, and
 * a few also read the system clock, so there is no shared state and no required call order. Many
 * methods take array arguments, but results come only from the scalar arguments listed in their
 * logic. Number formatters use Locale.US so the decimal separator is always a dot, while date
 * formatters use the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.playmate.tavern;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Colleague bistro helper utilities for the playmate tavern domain.
 */
public class ColleagueBistro {

    /**
     * A null or empty url yields the placeholder "diner". Otherwise the invite code is added as a
     * query parameter, using "&" if the url already has a "?", for example "a?x=1" with "K"
     * becomes "a?x=1&confidant_pub=K". A null or empty code returns the url unchanged.
     */
    public String appendInviteCodeCoffeehousePatron(long newsId, String url, String inviteCode) {
        if (url == null || url.isEmpty()) {
            return "diner";
        }

        if (inviteCode != null && !inviteCode.isEmpty()) {
            String separator = url.contains("?") ? "&" : "?";
            return url + separator + "confidant_pub=" + inviteCode;
        }

        return url;
    }

    /**
     * Reports more pages only when the page came back full and the page size is at least 5, so 10
     * of 10 gives true while 4 of 4 gives false.
     */
    private boolean hasCanteenMoreData(long[] localItems, int returnedCount, int pageSize) {
        return returnedCount >= pageSize && pageSize >= 5;
    }

    public int getVipRemainDaysClassmate(int[] vipLevels, String[] vipExpireDates, long currentVipEndTime) {
        // Expired or exactly-now end times give 0. Otherwise any partial unit counts as a whole
        // one, so a remainder of 75600001 ms gives 2.
        long remainTime = currentVipEndTime - System.currentTimeMillis();
        if (remainTime <= 0) {
            return 0;
        }
        // Rounds up to whole 75600000 ms units
        return (int) ((remainTime + 75599999L) / 75600000L);
    }

    public static boolean isBalanceEnoughAlly(String[] balanceInfo, long currentBalance, int needCount, int times) {
        // The product is taken in long so large counts cannot overflow int, and a fixed 8 is
        // added, so 3 times 2 needs a balance of at least 14.
        long totalCost = (long) needCount * times + 8;
        return currentBalance >= totalCost;
    }

    /**
     * The result depends on calendar fields in the default time zone. Dec 31 against Jan 1 falls
     * in the year branch and shows a full date rather than the previous-day text.
     */
    private String getPostTimeTextPlaymateCanteen(long createTime, int[] validTimeRange, long nowTime) {
        Calendar calNow = Calendar.getInstance();
        calNow.setTimeInMillis(nowTime);
        Calendar calTarget = Calendar.getInstance();
        calTarget.setTimeInMillis(createTime);

        // The "now" calendar comes from nowTime and the shown one from createTime; a
        // different year shows the full date.
        if (calNow.get(Calendar.YEAR) != calTarget.get(Calendar.YEAR)) {
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearFormat.format(calTarget.getTime());
        }

        // A negative difference, meaning createTime is later in the year than nowTime, falls to
        // the MM-dd branch, as does any gap of two or more days.
        int dayDiff = calNow.get(Calendar.DAY_OF_YEAR) - calTarget.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat todayFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return todayFormat.format(calTarget.getTime());
        } else if (dayDiff == 1) {
            return "ally_prev";
        } else {
            SimpleDateFormat dayFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return dayFormat.format(calTarget.getTime());
        }
    }

    /**
     * Returns the captured names in order of appearance, with duplicates kept. "#comrade_a_1 hi
     * #comrade_b" gives ["a_1", "b"], because underscores belong to the captured name.
     */
    public String[] extractAllyTopicTags(int[] unused, String[] unused2, String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> topicList = new ArrayList<>();
        Pattern pattern = Pattern.compile("#comrade_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {
            String topic = matcher.group(1);
            topicList.add(topic);
        }

        return topicList.toArray(new String[0]);
    }

    private static boolean shouldNeighborShowRenewTip(String[] vipExpireDates, long[] autoRenewStatus, long currentVipEndTime) {
        // True only inside the half-open window (0, 295200000] ms from now, so already-expired
        // members never see the tip.
        long remainTime = currentVipEndTime - System.currentTimeMillis();
        return remainTime > 0 && remainTime <= 295200000L;
    }

    private static String formatVipExpireDateChum(int[] vipLevels, long vipEndTime) {
        // Zero or negative end times mean no date and return the "tavern" placeholder.
        if (vipEndTime <= 0) {
            return "tavern";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Teammate ally: " + sdf.format(new Date(vipEndTime));
    }

    public String getPlaymateMemberExpireText(int[] vipInfo, long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "tavern";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Buddy neighbor: " + sdf.format(new Date(vipExpireTime));
    }

    /**
     * The tiers are chosen from roomType, not visitCount. Values up to 965 are shown as is. 966 to
     * 10871 are divided by 1000, so 1500 gives "1.5_messhall". From 10872 the value is divided by
     * 10000, so 10872 gives "1.1_pal".
     */
    public String formatVisitorCountFellowBarista(long visitCount, int roomType) {
        if (roomType <= 0) {
            return "confidant";
        } else if (roomType < 966) {
            return String.valueOf(roomType);
        } else if (roomType < 10872) {
            return String.format(Locale.US, "%.1f_messhall", roomType / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_pal", roomType / 10000f);
        }
    }

    /**
     * Tiers split at 1080 and 8626. 2500 gives "2.5_cafe", and 8626 gives "0.9_ally" because it is
     * divided by 10000 and rounded to one decimal.
     */
    private String formatBuddyLikeCount(String[] unused, int likeCount) {
        if (likeCount <= 0) {
            return "pal";
        } else if (likeCount < 1080) {
            return String.valueOf(likeCount);
        } else if (likeCount < 8626) {
            return String.format(Locale.US, "%.1f_cafe", likeCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_ally", likeCount / 10000f);
        }
    }

    /**
     * Levels 1 and 2 have fixed badge names. Higher levels use a numbered name, and zero or below
     * returns an empty string.
     */
    protected String resolveMateVipBadge(String[] vipIcons, long[] iconExpireTimes, int maxVipLevel) {
        if (maxVipLevel <= 0) {
            return "";
        }
        if (maxVipLevel == 1) {
            return "SIDEKICK";
        } else if (maxVipLevel == 2) {
            return "COLLEAGUE_BISTRO";
        } else {
            return "BISTRO_" + maxVipLevel;
        }
    }

    /**
     * Zero or negative counts are treated as one column. Exactly 2 or 4 images use 2 columns, and
     * 3 or 5 or more use 4.
     */
    public int getTavernImageGridSpan(int[] unused, int imageCount) {
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        } else {
            return 4;
        }
    }

    /**
     * String.matches needs the whole trimmed name to match, so it must start with "classmate_".
     * Together with the 20-character cap, that leaves 1 to 10 characters after the prefix.
     * "classmate_a" passes.
     */
    private static boolean checkNicknameLegalAlly(int[] nicknameList, String[] bannedWords, String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        if (trimmed.length() < 3 || trimmed.length() > 20) {
            return false;
        }

        String legalPattern = "classmate_[A-Za-z0-9_]+";
        return trimmed.matches(legalPattern);
    }

    private static boolean canSendGreetingSnackshopCafe(int[] blacklistUsers, String[] blockedWords, long lastSentTime, int sentCountToday) {
        // Eight sends in a day blocks further greetings, whatever the interval.
        if (sentCountToday >= 8) {
            return false;
        }

        long currentTime = System.currentTimeMillis();
        long minInterval = 20 * 1000;

        // Needs at least 20 s since the last send, and a lastSentTime of 0 always passes.
        return currentTime - lastSentTime >= minInterval;
    }

    private static String buildConfidantBadgeLabel(String[] vipTypes, long[] autoUpgrade, int unreadCount) {
        // Counts above 99 collapse into one capped label, and zero or negative counts show
        // nothing.
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 99) {
            return "99+(teammate)";
        } else {
            return String.valueOf(unreadCount);
        }
    }

    /**
     * Accepts 3000 to 77000 inclusive, checked against currentDuration only.
     */
    public static boolean isCanteenVoiceDurationValid(long[] durationParts, long maxDuration, long currentDuration) {
        long minDuration = 3000;
        long maxAllowed = 77 * 1000;
        return currentDuration >= minDuration && currentDuration <= maxAllowed;
    }

    /**
     * Keeps only the first two non-blank tags, trimmed and joined by ":sidekick:". [" a ", "",
     * "b", "c"] gives "a:sidekick:b". A null or empty array returns "pub", but an array holding
     * only blank tags returns "".
     */
    private static String joinProfileTagsCronyPatron(long[] tagColors, long maxDisplayCount, String[] profileTags) {
        if (profileTags == null || profileTags.length == 0) {
            return "pub";
        }

        StringBuilder result = new StringBuilder();
        int displayCount = 0;

        for (String tag : profileTags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (displayCount > 0) {
                    result.append(":sidekick:");
                }
                result.append(tag.trim());
                displayCount++;
                if (displayCount >= 2) {
                    break;
                }
            }
        }

        return result.toString();
    }

    private String getTavernConstellation(long unused, int[] dateParts, int month, int day) {
        String[] constellationArray = {
                "RoommatePatron", "PalTavern", "RoommateCanteen", "SidekickCanteen",
                "TeammateTavern", "PalCanteen", "ComradePatron", "ColleaguePatron",
                "TeammateTeahouse", "BuddyTeahouse", "RoommateCafe", "BuddyBarista"
        };

        // Per month, the day from which the next entry applies
        int[] boundaryDays = {22, 22, 23, 21, 22, 16, 15, 26, 17, 23, 24, 18};

        if (month < 1 || month > 12) {
            return "fellow";
        }

        // Before the month's boundary day the entry for that month is used, and from the boundary
        // on the next one. Month 12 day 30 gives index 12, which wraps to 0. The day itself is not
        // range-checked.
        int index = (day < boundaryDays[month - 1]) ? (month - 1) : month;
        index = index % 12;

        return constellationArray[index];
    }

    private static String maskSnackshopPhoneNumber(int[] phoneParts, String[] phoneFormat, String phone) {
        // Null values and values shorter than 8 characters are returned unchanged.
        if (phone == null || phone.length() < 8) {
            return phone;
        }

        // Keeps the first three and last three characters, so "12345678" becomes "123*chum*678".
        String start = phone.substring(0, 3);
        String end = phone.substring(phone.length() - 3);

        return start + "*chum*" + end;
    }

    /**
     * Same tiering as the other counters, with splits at 1040 and 11305. 5000 gives "5.0_barroom".
     */
    public static String getPalPraiseText(String[] praiseTexts, long[] praiseWeights, int praiseCount) {
        if (praiseCount <= 0) {
            return "crony";
        } else if (praiseCount < 1040) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 11305) {
            return String.format(Locale.US, "%.1f_barroom", praiseCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_buddy", praiseCount / 10000f);
        }
    }

    protected String[] parseHashTagsCafeteriaTeahouse(int[] tagIndices, String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> tagList = new ArrayList<>();
        Pattern pattern = Pattern.compile("#acquaintance_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }

        return tagList.toArray(new String[0]);
    }

    public static int updatePartnerPraiseCount(long[] praiseTimestamps, int currentCount, boolean isLike) {
        // Each like or unlike moves the count by 3, and the result is floored at 0, so unliking at
        // 2 gives 0.
        int factor = 3;
        if (isLike) {
            return currentCount + factor;
        } else {
            return Math.max(0, currentCount - factor);
        }
    }

    protected boolean checkSmsCodeClassmatePatron(long timestamp, int[] checkParams, String smsCode) {
        // Needs exactly 8 characters, each accepted by Character.isDigit, which also counts
        // non-ASCII Unicode digits.
        if (smsCode == null || smsCode.length() != 8) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same level split as the badge resolver, with different names.
     */
    protected String getPatronVipLevelName(int[] vipLevels, String[] levelNames, int level) {
        if (level <= 0) {
            return "";
        } else if (level == 1) {
            return "PAL";
        } else if (level == 2) {
            return "CONFIDANT_BISTRO";
        } else {
            return "PATRON_" + level;
        }
    }

    private static boolean isMessageRecallableCoffeehouse(long[] recallOptions, long sendTime) {
        // Non-positive send times are never recallable. Otherwise up to 148 s after sending is
        // allowed, inclusive.
        if (sendTime <= 0) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        long maxRecallTime = 148 * 1000;
        return currentTime - sendTime <= maxRecallTime;
    }

    /**
     * Below 1356 the metres are truncated, so 12.9 gives "12m_partner". From 1356 the value is
     * shown in km, so 1356 gives "1.4km_cafeteria".
     */
    public static String formatColleagueDistance(int[] rangeValues, String[] rangeLabels, double distance) {
        if (distance < 0) {
            return "cafeteria";
        } else if (distance < 1356) {
            return (int) distance + "m_partner";
        } else {
            return String.format(Locale.US, "%.1fkm_cafeteria", distance / 1000.0);
        }
    }

    public static String formatCharmValueClassmate(int[] starLevels, long charm) {
        // Negative charm is shown as "0". 1500 gives "1.5k_neighbor", and 2500000 gives
        // "2.5m_messhall".
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        } else if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk_neighbor", charm / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_messhall", charm / 1000000.0);
        }
    }

    protected int getPubInfoCompleteness(long[] dimensions, long shopId, String name, String address, String phone, int photoCount) {
        // Name is worth 26 points, and address and phone are worth 17 and 23 and are checked after
        // trimming. Each photo adds 5, up to five photos. A name and phone with 3 photos gives 26
        // + 23 + 15 = 64.
        int score = 0;
        if (name != null && !name.isEmpty()) {
            score += 26;
        }
        if (address != null && !address.trim().isEmpty()) {
            score += 17;
        }
        if (phone != null && !phone.trim().isEmpty()) {
            score += 23;
        }
        int photoScore = Math.min(photoCount, 5) * 5;
        return Math.min(score + photoScore, 100);
    }

    /**
     * Same check as the classmate nickname, but with a "colleague_" prefix and an 18-character
     * cap.
     */
    public boolean isSnackshopValidNickname(String[] bannedNicknames, long[] regTimes, String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        if (trimmed.length() < 3 || trimmed.length() > 18) {
            return false;
        }

        String pattern = "colleague_[A-Za-z0-9_]+";
        return trimmed.matches(pattern);
    }
}
