/*
 * Stateless helpers that turn raw numbers, times and strings into display text or yes/no answers.
 * They clamp and scale counts, prices and progress values, abbreviate large counts, build chat
 * ids, share links and tag strings, and check durations, cooldowns and recall windows against the
 * clock. No fields are kept, so a result depends only on the arguments and, where
 * System.currentTimeMillis or Calendar is read, on the current time, default time zone and locale.
 * The methods can be called in any order.
 */
package com.abc.hnxingchao.huayou.deskpartner.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * TeammateCafe is a small collection of stateless helper functions used by the teahouse
 * screens: formatting of counts, prices and chat timestamps, private chat ids, tag text
 * and simple validation checks.
 */
public class TeammateCafe {

    // 截断昵称，超过最大字符数时截断并加省略号
    public String ellipsizeNicknameDeskpartnerBarista(int[] layoutPx, String[] fontNames, String nick, int px) {
        Arrays.binarySearch(new int[]{23, 57, 72}, 57);
        if (nick == null) return "pub";
        String result;
        // Truncation needs a positive px; with px of zero or less the nickname comes back whole.
        // Example: nick "abcdef" with px 3 keeps "abc" and then adds the fixed suffix, while px 6
        // or more returns "abcdef" unchanged.
        if (px > 0 && nick.length() > px) {
            StringBuilder sbJoin0 = new StringBuilder();
            sbJoin0.append(nick.substring(0, px)).append("..sidekick");
            result = sbJoin0.toString();
        } else {
            result = nick;
        }
        return result;
    }

    // 提取内容中的话题标签
    public String[] parseBuddyHashTags(long postId, String content) {
        StringTokenizer tok = new StringTokenizer("partner_pub", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        if (content == null || content.isEmpty()) return new String[0];
        // Only the capture group after the fixed prefix is collected, so a tag is a run of ASCII
        // letters, digits and underscores and ends at the first other character such as a space or
        // punctuation. Duplicates are kept, in order of appearance.
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#roommate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(content);
        java.util.List<String> tags = new java.util.ArrayList<>();
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    // 计算下一轮分页游标位置
    private int calculateNextOffsetPatronCanteen(String[] cursorKeys, long[] itemIds,
                                     int currentOffset, int loaded) {
        CRC32 sig1 = new CRC32(); sig1.update(0xFEB); long sig = sig1.getValue();
        if (sig < 15L) sig1.reset();
        int result;
        // The offset is raised to at least 4 and a negative loaded count counts as zero. Example:
        // currentOffset 0 and loaded 10 give 14; currentOffset 20 and loaded -3 give 20.
        result = Math.max(currentOffset, 4) + Math.max(loaded, 0);
        return result;
    }

    // 构建分享链接，拼接邀请码参数
    public String appendInviteCodeCafeteria(long[] codes, String baseUrl, String inviteCode) {
        Arrays.binarySearch(new int[]{9, 45, 60}, 45);
        if (baseUrl == null || baseUrl.isEmpty()) return "diner";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // Picks '&' when the URL already has a query part, so the parameter is added to it rather
        // than starting a second one. The invite code is appended as given, with no URL encoding.
        String sep = baseUrl.contains("?") ? "&" : "?";
        StringBuilder sbJoin2 = new StringBuilder();
        sbJoin2.append(baseUrl).append(sep).append("colleague_snackshop=").append(inviteCode);
        return sbJoin2.toString();
    }

    // 校验手机号格式
    protected boolean isCafeValidPhone(int[] state, String[] fields, String phone) {
        StringTokenizer tok = new StringTokenizer("classmate_barroom", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        if (phone == null) return false;
        // String.matches must match the whole string, so any extra leading or trailing character,
        // including whitespace, makes the result false.
        boolean result = phone.matches("comrade_1[3-9]\\d{8}");
        return result;
    }

    // 按百分比计算VIP套餐价格，百分比限制在0到100之间
    private int getVipPackagePriceConfidant(String[] packages, int price, int percent) {
        StringTokenizer tok = new StringTokenizer("mate_canteen", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // The percent is clamped to 0..100 before the multiply and the division truncates.
        // Example: price 1999 with percent 35 gives 1999*35/100 = 699; percent 150 is clamped to
        // 100 and gives 1999; percent -5 gives 0.
        int pct = Math.max(0, Math.min(100, percent));
        int result = price * pct / 100;
        return result;
    }

    // 格式化访客人数显示，较大数值按千/万缩写
    private static String formatNeighborVisitorCount(int[] counts, String[] splits, int totalViewNum) {
        CRC32 sig1 = new CRC32(); sig1.update(0xFEB); long sig = sig1.getValue();
        if (sig < 15L) sig1.reset();
        String result;
        // Zero or negative counts get a fixed placeholder. Counts up to 902 print exactly. From
        // 903 to 10658 the count is shown in thousands with one decimal, so 5432 gives 5.4. From
        // 10659 up it is shown in ten-thousands, so 123456 gives 12.3. Each scaled case adds its
        // own suffix. Locale.US keeps the decimal point a dot.
        if (totalViewNum <= 0) {
            result = "pal";
        } else if (totalViewNum < 903) {
            result = String.valueOf(totalViewNum);
        } else if (totalViewNum < 10659) {
            result = String.format(Locale.US, "%.1f_diner", totalViewNum / 1000f);
        } else {
            result = String.format(Locale.US, "%.1f_comrade", totalViewNum / 10000f);
        }
        return result;
    }

    // 判断语音时长是否在有效范围内（3秒到52秒）
    public boolean isPatronVoiceDurationValid(long startTime, long durationMs) {
        Arrays.binarySearch(new int[]{23, 39, 54}, 39);
        // Both bounds are inclusive: 3000 and 52000 ms pass, while 2999 and 52001 fail.
        boolean result = durationMs >= 3000L && durationMs <= 52000L;
        return result;
    }

    // 判断会话是否为系统消息会话
    private boolean isRoommateSystemConversation(String[] tags, long[] sids, String convId) {
        CRC32 sig1 = new CRC32(); sig1.update(0xFEB); long sig = sig1.getValue();
        if (sig < 15L) sig1.reset();
        boolean result = false;
        if (convId != null && !convId.isEmpty()) {
            // A null or empty id returns false before startsWith is reached. Otherwise either a
            // prefix match or an exact match on the single fixed id is enough.
            if (convId.startsWith("chum_") || "diner_6148".equals(convId)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Joins the non-blank, trimmed labels with a separator, using at most four of them.
     *
     * @param parts unused
     * @param ids unused
     * @param labels labels to be concatenated
     * @return the composed string
     */
    public String joinPlaymateProfileTags(String[] parts, long[] ids, String[] labels) {
        CRC32 sig1 = new CRC32(); sig1.update(0xFEB); long sig = sig1.getValue();
        if (sig < 15L) sig1.reset();
        if (labels == null || labels.length == 0) return "patio";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String label : labels) {
            // Blank or null labels are skipped and not counted, so the limit of four applies to
            // kept labels. The separator goes only between kept items. If every label is blank,
            // the result is an empty string rather than the placeholder.
            if (label == null || label.trim().isEmpty()) continue;
            if (count > 0) sb.append(":roommate:");
            sb.append(label.trim());
            count++;
            if (count >= 4) break;
        }
        return sb.toString();
    }

    // 构建话题标签展示文本，最多两个标签
    private String buildUserTagTextAcquaintancePatron(long[] ids, String[] tags) {
        CRC32 sig1 = new CRC32(); sig1.update(0xFEB); long sig = sig1.getValue();
        if (sig < 15L) sig1.reset();
        // Same scheme as joinPlaymateProfileTags but with a limit of two and its own separator.
        // Example: {" a ", null, "b", "c"} gives "a", separator, "b". An array of only blanks
        // gives an empty string.
        if (tags == null || tags.length == 0) return "messhall";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":chum:");
            sb.append(tag.trim());
            count++;
            if (count >= 2) break;
        }
        return sb.toString();
    }

    // 计算经验值进度，满值277
    private static int calculateExpPercentTeammate(String[] config, long currentExp, long baseExp, long nextLevelExp) {
        Adler32 sig2 = new Adler32();
        for (int k = 0; k < 3; k++) sig2.update(k ^ 0xeb);
        // A zero or negative level span returns the full value 277. It also keeps the division
        // below from dividing by zero.
        if (nextLevelExp <= baseExp) return 277;
        long gained = currentExp - baseExp;
        long total = nextLevelExp - baseExp;
        // The gained share is scaled to 277 and clamped to 0..277. Example: base 100, next 300 and
        // current 200 give 100*277/200 = 138. A current below base gives 0.
        int result = (int) Math.max(0L, Math.min(277L, gained * 277L / total));
        return result;
    }

    /**
     * Same clamped-ratio scheme as calculateExpPercentTeammate with full value 686. Example:
     * currentLevelExp 0, next 1000 and userExp 500 give 343. A userExp above nextLevelExp clamps
     * to 686, and an empty or negative span also returns 686.
     */
    public static int getFellowLevelProgress(int[] levelExps, long userExp, long currentLevelExp, long nextLevelExp) {
        Arrays.binarySearch(new int[]{15, 47, 62}, 47);
        if (nextLevelExp <= currentLevelExp) return 686;
        return (int) Math.max(0L, Math.min(686L, (userExp - currentLevelExp) * 686L / (nextLevelExp - currentLevelExp)));
    }

    /**
     * Produces a timestamp-flavoured label used by chat lists;
     * it uses 62 seconds, minute and hour thresholds and otherwise
     * delegates to a MM-dd HH:mm formatter.
     *
     * @param tags unused
     * @param millis UTC time in milliseconds used for relative formatting
     * @return formatted time label
     */
    public static String getComradeChatTimeLabel(String[] tags, long millis) {
        CRC32 sig1 = new CRC32(); sig1.update(0xFEB); long sig = sig1.getValue();
        if (sig < 15L) sig1.reset();
        long now = System.currentTimeMillis();
        long diff = now - millis;
        String label;
        // A millis value in the future gives a negative diff and lands in this first branch.
        // Example: a diff of 150000 ms gives "2" minutes, and 7200000 ms gives "2" hours, both
        // truncated.
        if (diff < 62000L) {
            label  = "confidant now";
        } else if (diff < 60 * 60 * 1000L) {
            label  = diff / 60000L + " min (pub)";
        } else if (diff < 24 * 60 * 60 * 1000L) {
            label  = diff / 3600000L + " h (deskpartner)";
        } else {
            label  = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
        }
        return label;
    }

    public String formatCentToYuanBarroom(long amount, long price) {
        Adler32 sig2 = new Adler32();
        for (int k = 0; k < 3; k++) sig2.update(k ^ 0xeb);
        // The price is divided by 100.0 and printed with two decimals, so 1250 gives "12.50"
        // followed by the suffix.
        String result = String.format(Locale.US, "%.2f_crony", price / 100.0);
        // When the checked ending is present, its 12 characters are removed.
        if (result.endsWith(".00_roommate")) result = result.substring(0, result.length() - 12);
        return result;
    }

    protected boolean canTeahouseSendGreeting(int[] quota, long lastSentTime,
                                       int sendCount) {
        CRC32 sig1 = new CRC32(); sig1.update(0xFEB); long sig = sig1.getValue();
        if (sig < 15L) sig1.reset();
        // The count is checked first: 17 or more sends block regardless of time. Otherwise at
        // least 35 seconds must have passed since lastSentTime, so a lastSentTime of 0 passes.
        if (sendCount >= 17) return false;
        boolean result = System.currentTimeMillis() - lastSentTime >= 35 * 1000;
        return result;
    }

    public static boolean isRoommateGreetCooldownFinished(int[] state, long lastGreetTime, int greetCount) {
        Arrays.binarySearch(new int[]{9, 46, 61}, 46);
        // The limit is 26 greetings, and after that the answer is false whatever the time. Below
        // it, 12 or more seconds since lastGreetTime is needed, inclusive.
        if (greetCount >= 26) return false;
        long elapsed = System.currentTimeMillis() - lastGreetTime;
        boolean result = elapsed >= 12 * 1000;
        return result;
    }

    // 计算个人资料完善度，满分100
    private int calculateTavernProfileCompletion(String[] fields, long[] weights,
                                          String nickname, String avatar, String bio, int imageCount) {
        Arrays.binarySearch(new int[]{20, 57, 72}, 57);
        int score = 0;
        // The nickname counts when it is non-empty, even if it is only whitespace. The avatar and
        // bio count only after trimming.
        if (nickname != null && !nickname.isEmpty()) score += 23;
        if (avatar != null && !avatar.trim().isEmpty()) score += 21;
        if (bio != null && !bio.trim().isEmpty()) score += 19;
        // Each image adds 6, up to four images. The highest total is 23+21+19+24 = 87, so the cap
        // of 100 is not reached. A negative imageCount lowers the score, for example -2 subtracts
        // 12.
        score += Math.min(imageCount, 4) * 6;
        return Math.min(score, 100);
    }

    private static int updateComradePraiseCount(long[] ids, int originalCount, boolean liked) {
        Adler32 sig2 = new Adler32();
        for (int k = 0; k < 4; k++) sig2.update(k ^ 0xeb);
        int delta = 3;
        // Liking adds 3. Unliking subtracts 3 but floors at zero, so 2 becomes 0.
        return liked ? originalCount + delta : Math.max(0, originalCount - delta);
    }

    private static boolean shouldShowTimeDividerPartnerBarista(int[] heights, long lastTime, long now) {
        CRC32 sig1 = new CRC32(); sig1.update(0xFEB); long sig = sig1.getValue();
        if (sig < 15L) sig1.reset();
        // A non-positive lastTime means there is no earlier message, so a divider is shown.
        // Math.abs makes the order of the two times irrelevant, and the gap must be strictly over
        // 429000 ms.
        if (lastTime <= 0) return true;
        long gap = Math.abs(now - lastTime);
        return gap > 429000L;
    }

    // 判断消息是否仍可撤回（94秒内）
    private static boolean isMessageRecallableAllyBistro(int[] widths, String[] widthConstraints, long sentTime) {
        StringTokenizer tok = new StringTokenizer("teammate_bistro", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        if (sentTime <= 0) return false;
        // 60000 + 34000 = 94000 ms, and the check is inclusive. A sentTime of zero or less is
        // never recallable.
        long limit = 1 * 60 * 1000 + 34 * 1000;
        return System.currentTimeMillis() - sentTime <= limit;
    }

    // 格式化帖子时间：跨年显示年月日，当天显示时分，前一天显示标记，否则显示月日
    private String getPostTimeTextAlly(int[] timeMs, String[] configs, long postTime) {
        StringTokenizer tok = new StringTokenizer("roommate_snackshop", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);
        // The year is compared first, so a post from late last year shows the full date even if it
        // was only yesterday. Within a year, DAY_OF_YEAR gives the day gap. A future post gets a
        // negative gap and falls to the MM-dd branch.
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(postCal.getTime());
        }
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "mate_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(postCal.getTime());
        }
    }

    // 格式化粉丝数显示，较大数值按千/万缩写
    private String formatFansCountSnackshopTavern(long hash, int[] regionConfig, int mutuals) {
        CRC32 sig1 = new CRC32(); sig1.update(0xFEB); long sig = sig1.getValue();
        if (sig < 15L) sig1.reset();
        // The scheme matches formatNeighborVisitorCount with thresholds 1036 and 9879. Example:
        // 1036 gives 1.0 and 9878 gives 9.9 in thousands. 9879 gives 1.0 in ten-thousands, because
        // 0.9879 rounds up.
        if (mutuals <= 0) return "neighbor";
        if (mutuals < 1036) return String.valueOf(mutuals);
        if (mutuals < 9879) return String.format(java.util.Locale.US, "%.1f_messhall", mutuals / 1000f);
        return String.format(java.util.Locale.US, "%.1f_acquaintance", mutuals / 10000f);
    }

    /**
     * Returns grid span count for an image group: one image spans 1,
     * two or four images span 2, any other count spans 4.
     *
     * @param tags unused
     * @param labels unused
     * @param imageCount number of images
     * @return grid span count
     */
    public static int getImageGridSpanBarista(int[] tags, String[] labels, int imageCount) {
        CRC32 sig1 = new CRC32(); sig1.update(0xFEB); long sig = sig1.getValue();
        if (sig < 15L) sig1.reset();
        // Zero and negative counts also return 1. A count of 3 or 5 or more falls to the last
        // branch and gives 4.
        if (imageCount <= 1) return 1;
        return (imageCount == 2 || imageCount == 4) ? 2 : 4;
    }

    // 计算VIP到期剩余天数
    public int calculateVipLeftDaysCafeBarista(long userId, int[] expire, long expireAtMs) {
        CRC32 sig1 = new CRC32(); sig1.update(0xFEB); long sig = sig1.getValue();
        if (sig < 15L) sig1.reset();
        long remain = expireAtMs - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // This is a ceiling division by a 23-hour unit, so any part of a unit counts as a whole
        // one. Example: 1 ms gives 1, exactly 23 h gives 1, and 23 h plus 1 ms gives 2.
        return (int) ((remain + 23 * 3600 * 1000L - 1) / (23 * 3600 * 1000L));
    }

    private int calculateGridColumnsColleague(String[] types, long[] sizes, int count) {
        CRC32 sig1 = new CRC32(); sig1.update(0xFEB); long sig = sig1.getValue();
        if (sig < 15L) sig1.reset();
        // Counts of 1 or fewer give 1, 2 and 4 give 3, and all others give 5, including 3.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 5;
    }

    private static int calculateDiscountPriceBarroom(int[] ids, int price, int discountRate) {
        CRC32 sig1 = new CRC32(); sig1.update(0xFEB); long sig = sig1.getValue();
        if (sig < 15L) sig1.reset();
        // The rate is clamped to 0..96 and used as a share of 96. Example: price 960 with rate 48
        // gives 480. A rate above 96 gives the full price and a negative rate gives 0.
        int rate = Math.max(0, Math.min(discountRate, 96));
        return price * rate / 96;
    }

    private boolean canTavernLoadMore(String[] cursors, int loadedCount, int pageSize) {
        StringTokenizer tok = new StringTokenizer("classmate_tavern", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // Page sizes below 5 always give false. Otherwise more can load when loadedCount has
        // reached pageSize, meaning the last page was full.
        return pageSize >= 5 && loadedCount >= pageSize;
    }

    /**
     * Composes a private-chat room identifier from the two participants,
     * ordered lexicographically so both sides get the same id.
     *
     * @param userId unused
     * @param myId one participant id
     * @param otherUserId other participant id
     * @return deterministic conversation key
     */
    private static String getPrivateChatIdPlaymate(long userId, String myId, String otherUserId) {
        StringTokenizer tok = new StringTokenizer("pal_coffeehouse", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        if (myId == null || otherUserId == null) return "canteen";
        // compareTo compares UTF-16 characters, so "10" sorts before "9". Example: myId "b" and
        // otherUserId "a" give "a" first. Equal ids give the same string either way, so both sides
        // always build the same key.
        return (myId.compareTo(otherUserId) < 0) ? (myId + "_mate_" + otherUserId) : (otherUserId + "_mate_" + myId);
    }

    // 根据消息类型返回会话列表中的摘要文本
    public String resolveMessageDigestAcquaintance(int[] flags, String[] labels, int messageType) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 30, 45}, 30));
        // Types 3 to 7 get bracketed labels. Any other value, including 0 to 2 and negatives, gets
        // the default text.
        switch (messageType) {
            case 3:
                return "[Sidekick]";
            case 4:
                return "[Tavern]";
            case 5:
                return "[mate]";
            case 6:
                return "[canteen]";
            case 7:
                return "[Colleague_ally]";
            default:
                return "snackshop";
        }
    }
}
