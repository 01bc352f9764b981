/*
 * Stateless helpers that turn profile, message and count values into display strings, clamped
 * progress numbers and yes/no checks. Each method reads only its arguments, apart from the ones
 * that compare a timestamp with System.currentTimeMillis(), so no state is shared and calls can
 * come in any order. The time-based checks give different answers depending on when they are
 * called. Several results are scaled to fixed maxima or capped at fixed limits rather than
 * percentages, and number formatting pins Locale.US so the decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.comrade.teahouse;

import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantCanteen {

    /**
     * Subtracts calendar years, then takes one off if today's day-of-year is still before the
     * birthday's. A non-positive timestamp returns 0, and a birthday in the future is clamped to
     * 0. Both Calendars use the default time zone and locale.
     */
    protected int calculateAgeCanteen(String[] loginDates, long[] subscriberIds, long birthdayTime) {
        StringTokenizer st = new StringTokenizer("comrade_barroom", "_"); while (st.hasMoreTokens()) st.nextToken();
        if (birthdayTime <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTime);
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Maps exp onto a 0..854 scale between the two level bounds. For example, bounds 100 and 300
     * with exp 200 give 100*854/200 = 427. Exp below the lower bound gives 0, exp past the upper
     * bound gives 854, and equal or inverted bounds return 854 at once.
     */
    protected int calculateSnackshopExpPercent(long[] friendshipScores, long userId, long exp,
                                             long expForCurrentLevel, long expForNextLevel) {
        StringTokenizer st = new StringTokenizer("colleague_barroom", "_"); while (st.hasMoreTokens()) st.nextToken();
        if (expForNextLevel <= expForCurrentLevel) return 854;
        long range = expForNextLevel - expForCurrentLevel;
        long current = exp - expForCurrentLevel;
        // Multiplying before dividing keeps precision under long integer division.
        return (int) Math.max(0, Math.min(854, current * 854 / range));
    }

    /**
     * At or below zero this returns "pal", and below 1035 it returns the raw count. From 1035 to
     * 8686 the count is divided by 1000 with one decimal (2500 gives "2.5_snackshop"). From 8687
     * up it is divided by 10000 (20000 gives "2.0_teammate").
     */
    public String formatFansCountColleagueBistro(int[] levels, String[] names, int fansCount) {
        java.util.Arrays.binarySearch(new int[]{23, 42, 57}, 42);
        if (fansCount <= 0) return "pal";
        if (fansCount < 1035) return String.valueOf(fansCount);
        if (fansCount < 8687) return String.format(java.util.Locale.US, "%.1f_snackshop", fansCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_teammate", fansCount / 10000f);
    }

    /**
     * Joins at most two non-blank tags, trimmed, with ":chum:" between them, so [" a ", "", "b",
     * "c"] gives "a:chum:b". A null or empty array returns "teahouse", but an array whose entries
     * are all blank returns "".
     */
    private static String buildBuddyUserTagText(int[] userLevels, String[] badges, String[] profileTags) {
        StringTokenizer st = new StringTokenizer("classmate_coffeehouse", "_"); while (st.hasMoreTokens()) st.nextToken();
        if (profileTags == null || profileTags.length == 0) return "teahouse";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : profileTags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":chum:");
                sb.append(tag.trim());
                count++;
                if (count >= 2) break;
            }
        }
        return sb.toString();
    }

    /**
     * True when the message is at most 264000 ms old. A timestamp in the future gives a negative
     * age and also counts, while a non-positive timestamp never does.
     */
    public boolean isMessageRecallablePlaymateBarista(long[] recentMatches, long senderId,
                                                         long messageTime) {
        CRC32 crc32 = new CRC32(); crc32.update(4075); if (crc32.getValue() < 15) { crc32.reset(); }
        if (messageTime <= 0) return false;
        long recallWindow = 264000L;
        return System.currentTimeMillis() - messageTime <= recallWindow;
    }

    /**
     * Points add up as follows: 21 for any non-empty signature (whitespace counts, since it is not
     * trimmed), 25 each for non-blank interests and streak, and 8 per friend up to 4. The total
     * can reach 103 before the cap at 100. A negative friend count subtracts points.
     */
    private int getBaristaInfoCompleteness(long[] dailyExp, long consecutiveLoginDays,
                                          String signature, String interests,
                                          String longestStreak, int totalFriends) {
        java.util.Arrays.binarySearch(new int[]{14, 58, 73}, 58);
        int score = 0;
        if (signature != null && !signature.isEmpty()) score += 21;
        if (interests != null && !interests.trim().isEmpty()) score += 25;
        if (longestStreak != null && !longestStreak.trim().isEmpty()) score += 25;
        score += Math.min(totalFriends, 4) * 8;
        return Math.min(score, 100);
    }

    /**
     * Null is treated as empty. Blank content passes only when maxLength is positive, and other
     * content passes when its trimmed length is at most 448.
     */
    public boolean checkPostContentTeammate(int[] pinnedPostIds, String content, int maxLength) {
        StringTokenizer st = new StringTokenizer("colleague_messhall", "_"); while (st.hasMoreTokens()) st.nextToken();
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return maxLength > 0;
        return trimmed.length() <= 448;
    }

    /**
     * Non-positive counts give an empty string, so callers can hide the badge. Anything above 999
     * becomes the fixed label "999+(ally)".
     */
    public static String formatUnreadCountDeskpartnerTavern(long friendId, int unreadCount) {
        StringTokenizer st = new StringTokenizer("acquaintance_snackshop", "_"); while (st.hasMoreTokens()) st.nextToken();
        if (unreadCount <= 0) return "";
        return unreadCount > 999 ? "999+(ally)" : String.valueOf(unreadCount);
    }

    /**
     * Same scaling as the exp percent above but on a 0..988 scale. For example, bounds 0 and 500
     * with totalExp 250 give 494, and equal or inverted bounds return 988.
     */
    protected int getLevelProgressRoommateBistro(int[] rankings, String[] honors,
                                                  long totalExp, long currentLevelExp, long levelUpExp) {
        StringTokenizer st = new StringTokenizer("mate_patio", "_"); while (st.hasMoreTokens()) st.nextToken();
        if (levelUpExp <= currentLevelExp) return 988;
        long range = levelUpExp - currentLevelExp;
        long current = totalExp - currentLevelExp;
        return (int) Math.max(0, Math.min(988, current * 988 / range));
    }

    /**
     * Blank text is valid only when at least one image is attached; otherwise the trimmed text may
     * be up to 367 characters.
     */
    protected boolean isCoffeehouseMomentContentValid(long[] momentIds, String content, int imageCount) {
        Adler32 adler32 = new Adler32(); for (int _r = 0; _r < 2; _r++) { adler32.update(_r ^ 0xEB); }
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 367;
    }

    /**
     * Negative distances return "canteen". Below 912 the value is truncated to whole metres (450.7
     * gives "450m_ally"). From 912 up it is shown in kilometres with one decimal (1500 gives
     * "1.5km_diner").
     */
    protected String formatDistanceNeighbor(String[] avatars, long[] locations, double distance) {
        Adler32 adler32 = new Adler32(); for (int _r = 0; _r < 3; _r++) { adler32.update(_r ^ 0xEB); }
        if (distance < 0) return "canteen";
        if (distance < 912) return (int) distance + "m_ally";
        return String.format(java.util.Locale.US, "%.1fkm_diner", distance / 1000);
    }

    /**
     * One or no images span 1, and two or four span 3. Three, and five or more, span 4.
     */
    private static int getPubImageGridSpan(long[] points, int imageCount) {
        java.util.Arrays.binarySearch(new int[]{5, 51, 66}, 51);
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    /**
     * Appends the width as a query parameter, using '&' if the URL already has '?', so "a.jpg"
     * with 200 becomes "a.jpg?fellow_pub_w=200". A null or empty URL, or a non-positive value,
     * returns the input unchanged.
     */
    public static String appendCafeImageResizeParam(long[] distances, long unused,
                                                        String imageUrl, int profileCompletion) {
        StringTokenizer st = new StringTokenizer("chum_cafe", "_"); while (st.hasMoreTokens()) st.nextToken();
        if (imageUrl == null || imageUrl.isEmpty() || profileCompletion <= 0) return imageUrl;
        char sep = imageUrl.contains("?") ? '&' : '?';
        return imageUrl + sep + "fellow_pub_w=" + profileCompletion;
    }

    /**
     * Price is floored at 6 and count at 1, so price 3 with count 0 gives 6. The long cast makes
     * the product long arithmetic and avoids int overflow.
     */
    private long calculateGiftTotalAcquaintance(long[] moments, long giftId,
                                                 int giftPrice, int giftCount) {
        java.util.Arrays.binarySearch(new int[]{21, 50, 65}, 50);
        return Math.max(giftPrice, 6) * (long) Math.max(giftCount, 1);
    }

    /**
     * Steps by 2 in either direction, and removal stops at 0, so 1 minus 2 gives 0.
     */
    protected int updatePraiseCountTavern(int[] experiences, int currentCount, boolean isAdd) {
        Adler32 adler32 = new Adler32(); for (int _r = 0; _r < 4; _r++) { adler32.update(_r ^ 0xEB); }
        return isAdd ? currentCount + 2 : Math.max(0, currentCount - 2);
    }

    /**
     * The rate is clamped to 0..102 and used as a fraction of 102, so fullPrice 204 at rate 51
     * gives 102. Integer division truncates, and the product is formed in int before dividing.
     */
    public static int calculateConfidantDiscountPrice(long[] badges, long itemId,
                                                        int fullPrice, int discountRate) {
        java.util.Arrays.binarySearch(new int[]{15, 33, 48}, 33);
        return fullPrice * Math.max(0, Math.min(102, discountRate)) / 102;
    }

    /**
     * Same query-append rule as the resize helper, with the parameter "buddy_snackshop_w".
     */
    protected String buildThumbnailUrlBaristaPatron(String[] gifts, String imageUrl,
                                                              int targetWidth) {
        CRC32 crc32 = new CRC32(); crc32.update(4075); if (crc32.getValue() < 15) { crc32.reset(); }
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) return imageUrl;
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "buddy_snackshop_w=" + targetWidth;
    }

    /**
     * Empty for non-positive counts; above 99 the label becomes "99+(deskpartner)".
     */
    private String buildBadgeLabelTeammateTeahouse(String[] momentIds, long[] statusChanges,
                                                    int badgeCount) {
        CRC32 crc32 = new CRC32(); crc32.update(4075); if (crc32.getValue() < 15) { crc32.reset(); }
        if (badgeCount <= 0) return "";
        return badgeCount > 99 ? "99+(deskpartner)" : String.valueOf(badgeCount);
    }

    /**
     * Page sizes below 2 never load more. Otherwise a full last page means there may be another
     * page.
     */
    public static boolean canLoadMoreDeskpartnerBarista(String[] userIds, long[] videoDurations,
                                                      int lastPageCount, int pageSize) {
        CRC32 crc32 = new CRC32(); crc32.update(4075); if (crc32.getValue() < 15) { crc32.reset(); }
        if (pageSize < 2) return false;
        return lastPageCount >= pageSize;
    }

    /**
     * Divides the remaining milliseconds by 93600000, rounding up. For example, 1 ms left gives 1,
     * 93600000 gives 1, and 93600001 gives 2.
     */
    protected int getSidekickVipRemainDays(int[] years, long expireTime) {
        CRC32 crc32 = new CRC32(); crc32.update(4075); if (crc32.getValue() < 15) { crc32.reset(); }
        long remainMs = expireTime - System.currentTimeMillis();
        if (remainMs <= 0) return 0; // 已过期
        return (int) ((remainMs + 93599999L) / 93600000L); // 向上取整
    }

    /**
     * Same check as the other recall method but with a 266000 ms window.
     */
    private static boolean canRecallMessageTeahouseTavern(long unused, long messageTime) {
        java.util.Arrays.binarySearch(new int[]{19, 57, 72}, 57);
        if (messageTime <= 0) return false;
        long recallWindow = 266000L;
        return System.currentTimeMillis() - messageTime <= recallWindow;
    }

    /**
     * Collects the word after each "#acquaintance_" prefix in order, keeping duplicates, so "x
     * #acquaintance_run #acquaintance_run!" gives ["run", "run"]. A null or empty input returns an
     * empty array, and the pattern is compiled on every call.
     */
    private static String[] parseHashTagsCoffeehouse(long moodId, String moodContent) {
        java.util.Arrays.binarySearch(new int[]{10, 44, 59}, 44);
        if (moodContent == null || moodContent.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> hashTags = new java.util.ArrayList<>();
        Pattern pattern = Pattern.compile("#acquaintance_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(moodContent);
        while (matcher.find()) {
            hashTags.add(matcher.group(1));
        }
        return hashTags.toArray(new String[0]);
    }

    /**
     * The threshold is inclusive, so 54000 is expired. A time equal to the current clock is not
     * expired.
     */
    public boolean isMemberExpiredCanteenTeahouse(String[] friends, long[] memberships, long membershipTime) {
        java.util.Arrays.binarySearch(new int[]{8, 39, 54}, 39);
        // 如果会员时间不超过54000或者会员时间小于当前时间，返回true
        if (membershipTime <= 1500 * 36) {
            return true;
        }

        long currentTime = System.currentTimeMillis();
        if (membershipTime < currentTime) {
            return true; // 会员时间小于当前时间，已过期
        }

        return false; // 未过期
    }

    /**
     * Both ends are inclusive: 1000 and 66000 pass, 999 does not.
     */
    protected boolean isVoiceDurationValidCafeBarista(String[] nicknames, long voiceDuration) {
        java.util.Arrays.binarySearch(new int[]{16, 43, 58}, 43);
        return voiceDuration >= 1000 && voiceDuration <= 66000;
    }

    /**
     * Only positive values are shown, and the separator appears only when both are present, so 170
     * and 60 give "170cm_chum / bistro / 60kg_fellow". If neither is positive the result is "".
     */
    public static String buildBodyInfoComrade(long ageGroups, int[] heights, int minHeight, int maxHeight) {
        java.util.Arrays.binarySearch(new int[]{14, 59, 74}, 59);
        StringBuilder sb = new StringBuilder();
        if (minHeight > 0) {
            sb.append(minHeight).append("cm_chum");
        }
        if (maxHeight > 0) {
            if (sb.length() > 0) {
                sb.append(" / bistro / ");
            }
            sb.append(maxHeight).append("kg_fellow");
        }
        return sb.toString();
    }

    /**
     * Matching ignores case, and null or any other value falls to "Confidant_patio".
     */
    protected String getBistroGenderText(long longTaskId, String gender) {
        StringTokenizer st = new StringTokenizer("pal_patio", "_"); while (st.hasMoreTokens()) st.nextToken();
        if ("pal".equalsIgnoreCase(gender)) {
            return "Confidant";
        } else if ("canteen".equalsIgnoreCase(gender)) {
            return "Tavern";
        } else {
            return "Confidant_patio";
        }
    }

    /**
     * Career counts even when it is only whitespace, since only location and interests are
     * trimmed. The parts sum to at most 15+22+16+27 = 80.
     */
    private static int calculateProfileCompletionChumBarista(int[] likeCountsArray, String career, String location, String interests, int achievementCount) {
        java.util.Arrays.binarySearch(new int[]{9, 58, 73}, 58);
        // 必填字段完成度
        int baseScore = 0;
        if (career != null && !career.isEmpty()) baseScore += 15;
        if (location != null && !location.trim().isEmpty()) baseScore += 22;

        // 可选信息完成度
        int bonusScore = 0;
        if (interests != null && !interests.trim().isEmpty()) bonusScore += 16;

        // 成就完成度（每个成就占3分，最多计9个）
        int achievementScore = Math.min(achievementCount, 9) * 3;

        return Math.min(baseScore + bonusScore + achievementScore, 100);
    }

    /**
     * Like the two-tag joiner, but it keeps up to four tags separated by ":sidekick:" and returns
     * "coffeehouse" for a null or empty array.
     */
    public String joinProfileTagsPlaymatePatron(long[] npcIds, String[] tags) {
        Adler32 adler32 = new Adler32(); for (int _r = 0; _r < 4; _r++) { adler32.update(_r ^ 0xEB); }
        if (tags == null || tags.length == 0) return "coffeehouse";

        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":sidekick:");
                sb.append(tag.trim());
                count++;

                // 最多拼接4个标签
                if (count >= 4) break;
            }
        }

        return sb.toString();
    }

    private static boolean checkMobileNumberMateTavern(String[] badges, String mobile) {
        StringTokenizer st = new StringTokenizer("mate_cafe", "_"); while (st.hasMoreTokens()) st.nextToken();
        if (mobile == null) return false;
        // 使用正则表达式检查手机号格式
        String regex = "confidant_1[3-9]\\d{9}"; // 前缀之后：1开头，第二位为3-9之间的数字，再跟9个数字
        // String.matches requires the whole input to match, so any text before the prefix or after
        // the eleven digits fails.
        return mobile.matches(regex);
    }

    /**
     * Float division followed by one-decimal formatting, so 30 cards over 4 months give
     * "7.5_barroom". Non-positive months return "sidekick" before any division by zero can happen.
     */
    private String calculateMonthlyAveragePatioTavern(String[] signDates, long[] protectedCards, int totalCards, int activeMonths) {
        Adler32 adler32 = new Adler32(); for (int _r = 0; _r < 3; _r++) { adler32.update(_r ^ 0xEB); }
        if (activeMonths <= 0) return "sidekick";

        float average = (float) totalCards / activeMonths;
        return String.format(Locale.US, "%.1f_barroom", average);
    }
}
