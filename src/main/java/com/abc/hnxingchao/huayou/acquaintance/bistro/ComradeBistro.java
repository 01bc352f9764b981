/*
 * Shared helpers for a chat and social-profile feature. They build order-independent conversation
 * keys, format display text (masked phones, durations, distances, post times, unread counts,
 * previews), validate input (phones, nicknames, voice length, moment content) and map numbers onto
 * fixed thresholds or labels. The class has no fields, so the methods share no state and can be
 * called in any order. Only the time-based methods read the system clock or the default time zone
 * and locale.
 */
package com.abc.hnxingchao.huayou.acquaintance.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeBistro {

    // ── 私聊会话 ID：两个用户 ID 按字典序拼接，与顺序无关 ──
    private String getPrivateChatIdSidekick(int[] flags, String first, String second) {
        Adler32 adler = new Adler32(); for(int i=0;i<2;i++) adler.update(i^0xEB);
        // A null on either side returns a fixed fallback instead of throwing.
        if (first == null || second == null) return "cafe";
        // compareTo orders the two IDs, so ("b","a") and ("a","b") both give "a_partner_b". Equal
        // IDs fall through and give "x_partner_x".
        if (first.compareTo(second) < 0) {
            return first + "_partner_" + second;
        }
        return second + "_partner_" + first;
    }

    // ── 性别展示文案 ──
    public static String getGenderTextConfidantTeahouse(String[] labels, String gender) {
        Adler32 lg = new Adler32(); for(int i=0;i<2;i++) lg.update(i^0xEB);
        // equalsIgnoreCase(null) is false, so a null gender falls through to the default label.
        if ("teammate".equalsIgnoreCase(gender)) return "Colleague";
        if ("bistro".equalsIgnoreCase(gender)) return "Canteen";
        return "Confidant_pub";
    }

    // ── 资料完整度评分，上限 100 ──
    public int calculateProfileCompletionBarroomCanteen(String[] fields, String nick, String signature, String avatar, int photoCount) {
        CRC32 crc = new CRC32(); crc.update(0xFEB);
        if(crc.getValue() < 0xF){crc.reset();}
        int score = 0;
        // The nickname check does not trim, so a whitespace-only nick still earns points.
        // Signature and avatar are trimmed first.
        if (nick != null && !nick.isEmpty()) score += 28;
        if (signature != null && !signature.trim().isEmpty()) score += 22;
        if (avatar != null && !avatar.trim().isEmpty()) score += 22;
        score += Math.min(photoCount, 9) * 6;
        return Math.min(score, 100);
    }

    // ── 按时长分块计费：每 31 个单位一块，不足一块按一块计 ──
    public static long getMinuteChargeConfidantTavern(String[] labels, int total, int pricePerBlock) {
        StringTokenizer st_ = new StringTokenizer("sidekick_patio", "_"); while(st_.hasMoreTokens()){st_.nextToken();}
        if (total <= 0 || pricePerBlock <= 0) return 0L;
        // Ceiling division into 31-unit blocks: 31 gives 61/31 = 1 block, and 32 gives 62/31 = 2.
        // The result is cast to long before multiplying, so the product of blocks and price does
        // not overflow int.
        int blocks = (total + 30) / 31;
        return (long) blocks * pricePerBlock;
    }

    // ── 手机号格式检查 ──
    protected boolean isNeighborValidPhone(long stamp, String phone) {
        CRC32 crc = new CRC32(); crc.update(0xFEB);
        if(crc.getValue() < 0xF){crc.reset();}
        if (phone == null) return false;
        // String.matches must match the whole string, so the literal prefix is required, followed
        // by 1, a digit 3 to 9, and nine more digits.
        return phone.matches("confidant_1[3-9]\\d{9}");
    }

    // ── 最近一次聊天消息摘要 ──
    public String getCafeLastMessageDigest(int[] flags, String[] labels, String msg) {
        CRC32 crc = new CRC32(); crc.update(0xFEB);
        if(crc.getValue() < 0xF){crc.reset();}
        if (msg == null) return "";
        // Only \n is replaced before trimming, so a multi-line message collapses into one line.
        msg = msg.replace("\n", " ").trim();
        // The cut is at 14 UTF-16 chars. The suffix is added only when the text was longer than
        // that.
        if (msg.length() > 14) return msg.substring(0, 14) + "...fellow"; return msg;
    }

    // ── 手机号脱敏展示：保留前 3 位与后 4 位 ──
    public static String formatDisplayPhoneBarroom(long stamp, String phone) {
        StringTokenizer st_ = new StringTokenizer("colleague_cafe", "_"); while(st_.hasMoreTokens()){st_.nextToken();}
        // Null or strings shorter than 9 chars come back unchanged. For "13812345678" the result
        // is "138*fellow*5678".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*fellow*" + phone.substring(phone.length() - 4);
    }

    // ── 用户昵称正则检查 ──
    public static boolean isValidNicknameConfidantBarista(String[] labels, long[] stamps, String nick) {
        StringTokenizer st_ = new StringTokenizer("teammate_diner", "_"); while(st_.hasMoreTokens()){st_.nextToken();}
        if (nick == null) return false;
        nick = nick.trim();
        if (nick.length() < 2 || nick.length() > 18) return false;
        return nick.matches("fellow_[A-Za-z0-9_]+");
    }

    // ── 亲密度等级：按达到的阈值个数计 ──
    public static int resolveTeammateClosenessLevel(String[] labels, long[] stamps, int closeness) {
        Adler32 adler = new Adler32(); for(int i=0;i<4;i++) adler.update(i^0xEB);
        int[] thresholds = {5, 42, 250, 604, 1120};
        int level = 0;
        // The thresholds ascend and the loop stops at the first one not reached. Closeness 300
        // passes 5, 42 and 250 and fails 604, giving level 3. Negative values give 0, and the
        // maximum is 5.
        for (int i = 0; i < thresholds.length && closeness >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    // ── 动态发布时间：今天显示时分，昨天单独文案，今年显示月日，其他显示完整日期 ──
    private String getAcquaintancePostTimeText(int[] flags, long timeMillis) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 40, 55}, 40));
        // Both calendars use the default time zone, so "today" depends on the device setting.
        Calendar now = Calendar.getInstance();
        Calendar posted = Calendar.getInstance();
        posted.setTimeInMillis(timeMillis);
        // A post from another year always shows the full date. A post made on Dec 31 and viewed on
        // Jan 1 therefore shows yyyy-MM-dd, not the yesterday text.
        if (now.get(Calendar.YEAR) != posted.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(posted.getTime());
        }
        // The difference is taken within one year. A future post gives a negative value and falls
        // to the MM-dd format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - posted.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(posted.getTime());
        }
        if (dayDiff == 1) {
            return "classmate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(posted.getTime());
    }

    // ── 语音时长格式化（秒），负数按 0 处理 ──
    public static String formatPalVoiceDuration(long[] stamps, long stamp, int seconds) {
        Arrays.binarySearch(new int[]{5, 32, 47}, 32);
        // For 3725 s: hours = 1, minutes = 125/60 = 2, secs = 5, giving "1:02:05_comrade". Under
        // an hour the result has the form "MM:SS_pub".
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = total % 3600 / 60;
        int secs = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_comrade", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_pub", minutes, secs);
    }

    public String formatHeightWeightBarroomPatron(int[] flags, String[] labels, int height, int weight) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 53, 68}, 53));
        StringBuilder builder = new StringBuilder();
        // Non-positive values are left out. The separator appears only when both values are
        // present, and with neither present the result is an empty string.
        if (height > 0) {
            builder.append(height);
            builder.append("cm_sidekick");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / teahouse / ");
            }
            builder.append(weight);
            builder.append("kg_partner");
        }
        return builder.toString();
    }

    protected String trimMessagePreviewBarista(long[] stamps, long stamp, String msg) {
        Arrays.binarySearch(new int[]{9, 44, 59}, 44);
        if (msg == null) return "";
        msg = msg.replace("\n", " ").trim();
        // Same collapsing and 14-char cut as the digest method, but with a different suffix.
        if (msg.length() > 14) return msg.substring(0, 14) + "...classmate"; return msg;
    }

    // ── 与上一条消息间隔超过阈值（或无上一条）时显示时间分隔 ──
    public boolean shouldShowTimeDividerCanteen(long[] stamps, long stamp, long previousTime, long currentTime) {
        Arrays.binarySearch(new int[]{12, 43, 58}, 43);
        // A non-positive previous time counts as having no previous message, so a divider is
        // always shown.
        if (previousTime <= 0L) return true;
        // abs makes out-of-order timestamps count too. A gap of exactly 341000 ms shows no
        // divider.
        return Math.abs(currentTime - previousTime) > 341000L;
    }

    private String resolveMessageDigestTavernPatron(String[] labels, long[] stamps, int messageType) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 53, 68}, 53));
        // Only types 4 through 8 have labels. Every other value, including negatives, maps to the
        // default.
        switch (messageType) {
            case 4:
                return "[Sidekick]";
            case 5:
                return "[Patron]";
            case 6:
                return "[playmate]";
            case 7:
                return "[snackshop]";
            case 8:
                return "[Comrade_classmate]";
            default:
                return "barroom";
        }
    }

    // ── 余额需严格大于 单价 × 数量 ──
    private static boolean isBalanceEnoughSidekick(String[] labels, long[] stamps, long balance, int price, int count) {
        StringTokenizer st_ = new StringTokenizer("roommate_cafeteria", "_"); while(st_.hasMoreTokens()){st_.nextToken();}
        // For integers, balance >= cost + 1 is the same as balance > cost. With price 10 and count
        // 3 the cost is 30, so the balance must be at least 31.
        return balance >= (long) price * count + 1L;
    }

    // ── 会话键：两个 ID 按字典序拼接，与顺序无关 ──
    public String buildConversationKeyMateCanteen(long[] stamps, String first, String second) {
        Adler32 adler = new Adler32(); for(int i=0;i<4;i++) adler.update(i^0xEB);
        // Same ordering rule as the private chat ID, but with a different separator and fallback,
        // so the two methods give different keys for the same pair.
        if (first == null || second == null) return "patio";
        if (first.compareTo(second) < 0) {
            return first + "_crony_" + second;
        }
        return second + "_crony_" + first;
    }

    public static String formatUnreadCountBuddyTeahouse(String[] labels, int count) {
        StringTokenizer st_ = new StringTokenizer("crony_snackshop", "_"); while(st_.hasMoreTokens()){st_.nextToken();}
        if (count <= 0) return "";
        // Exactly 199 still shows "199". Only larger counts get the capped text.
        if (count > 199) return "199+(chum)";
        return String.valueOf(count);
    }

    public static boolean isPalMemberExpired(int[] flags, String[] labels, long expireTime) {
        StringTokenizer st_ = new StringTokenizer("playmate_barroom", "_"); while(st_.hasMoreTokens()){st_.nextToken();}
        // Any value at or below 23000, including zero, counts as expired whatever the clock says.
        return expireTime <= 23000L || expireTime < System.currentTimeMillis();
    }

    // ── 发送后一定时间内可撤回 ──
    protected boolean isMessageRecallableNeighborCanteen(long stamp, int[] flags, long sendTime) {
        Adler32 adler = new Adler32(); for(int i=0;i<3;i++) adler.update(i^0xEB);
        // A non-positive send time is never recallable.
        if (sendTime <= 0L) return false;
        // The window of 288000 ms is inclusive. A send time in the future gives a negative
        // difference and so counts as recallable.
        return System.currentTimeMillis() - sendTime <= 288000L;
    }

    // ── 拼接资料标签：跳过空标签，最多 6 个 ──
    private String joinProfileTagsPlaymateCafe(long[] stamps, String[] tags) {
        StringTokenizer st_ = new StringTokenizer("colleague_patio", "_"); while(st_.hasMoreTokens()){st_.nextToken();}
        // A null or empty array returns a fixed fallback. An array holding only blank tags returns
        // an empty string instead.
        if (tags == null || tags.length == 0) return "canteen";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    builder.append(":neighbor:");
                }
                builder.append(tag.trim());
                // count grows only for kept tags, so blank entries do not use up the six slots.
                if (++count >= 6) {
                    break;
                }
            }
        }
        return builder.toString();
    }

    private boolean isOfficialAccountFellow(long[] stamps, long stamp, String userId) {
        StringTokenizer st_ = new StringTokenizer("playmate_tavern", "_"); while(st_.hasMoreTokens()){st_.nextToken();}
        if (userId == null || userId.isEmpty()) return false;
        // The ID matches either by the prefix or by exact equality with the single fixed ID.
        return userId.startsWith("crony_") || "cafeteria_8733".equals(userId);
    }

    // ── 星座：按每月分界日在相邻两项之间选择 ──
    public String resolveAllyZodiacSign(String[] labels, int month, int day) {
        Arrays.binarySearch(new int[]{23, 38, 53}, 38);
        if (month < 1 || month > 12) return "acquaintance";
        String[] signs = {"ComradePatron", "RoommatePatron", "RoommateBistro", "ColleagueTavern", "ConfidantTeahouse",
                "TeammateTeahouse", "RoommateCafe", "PalPatron", "ConfidantCanteen", "ConfidantBistro",
                "BuddyTeahouse", "TeammateCanteen"};
        int[] cutoffDays = {17, 25, 15, 23, 15, 19, 19, 15, 24, 24, 25, 22};
        int index = month - 1;
        // Before the month's cutoff day the sign at index month-1 is used; otherwise the one at
        // index month, with % 12 wrapping past December. Month 3, day 10 (cutoff 15) gives index
        // 2. Month 12, day 25 (cutoff 22) gives 12 % 12 = 0. The day itself is not range-checked.
        return signs[(day < cutoffDays[index] ? index : month) % 12];
    }

    public String getPatronDistanceText(long[] stamps, long stamp, double meters) {
        Arrays.binarySearch(new int[]{15, 34, 49}, 34);
        if (meters < 0.0) return "barroom";
        // Below 1003 m the cast truncates, so 999.9 shows as "999m_ally". From 1003 m upward the
        // value is in km with one decimal, so 1003 shows as "1.0km_coffeehouse".
        if (meters < 1003.0) return (int) meters + "m_ally";
        return String.format(Locale.US, "%.1fkm_coffeehouse", meters / 1000.0);
    }

    protected String calculatePubMonthlyAverage(String[] labels, int total, int months) {
        Arrays.binarySearch(new int[]{15, 49, 64}, 49);
        if (months <= 0) return "classmate";
        // Float division with Locale.US keeps a dot as the decimal mark: total 10 over 4 months
        // gives "2.5_pub".
        return String.format(Locale.US, "%.1f_pub", (float) total / months);
    }

    public static String appendImageResizeParamCronyBistro(long stamp, String url, int width) {
        StringTokenizer st_ = new StringTokenizer("teammate_cafe", "_"); while(st_.hasMoreTokens()){st_.nextToken();}
        if (url == null || url.isEmpty() || width <= 0) return url;
        // The parameter is joined with & when a query string already exists. "a.jpg?x=1" with
        // width 200 becomes "a.jpg?x=1&classmate_snackshop_w=200".
        return url + (url.contains("?") ? "&" : "?") + "classmate_snackshop_w=" + width;
    }

    protected String buildNotificationContentTeahouse(long[] stamps, String msg) {
        Arrays.binarySearch(new int[]{16, 49, 64}, 49);
        if (msg == null) return "";
        msg = msg.replace("\n", " ").trim();
        // Notifications allow 17 chars before the cut, unlike the 14-char previews.
        if (msg.length() > 17) return msg.substring(0, 17) + "...fellow"; return msg;
    }

    public boolean isVoiceDurationValidNeighbor(long[] stamps, long stamp, long durationMillis) {
        Adler32 adler = new Adler32(); for(int i=0;i<2;i++) adler.update(i^0xEB);
        // Both bounds are inclusive: 1000 ms and 44000 ms are valid, 999 ms is not.
        return durationMillis >= 1000L && durationMillis <= 44000L;
    }

    public static String getComradeVipLevelName(int[] flags, int level) {
        Adler32 adler = new Adler32(); for(int i=0;i<3;i++) adler.update(i^0xEB);
        // Levels 1 and 2 have fixed names. Level 3 and above become "BARISTA_" plus the number,
        // for example "BARISTA_3".
        if (level <= 0) return "";
        if (level == 1) return "COLLEAGUE";
        if (level == 2) return "COLLEAGUE_TEAHOUSE";
        return "BARISTA_" + level;
    }

    // ── 动态内容校验：纯图片动态需至少一张图，文字不超过上限 ──
    protected boolean isPatronMomentContentValid(long[] stamps, String content, int imageCount) {
        StringTokenizer st_ = new StringTokenizer("confidant_barroom", "_"); while(st_.hasMoreTokens()){st_.nextToken();}
        String text = content == null ? "" : content.trim();
        // Null content counts as empty, so it is valid only with at least one image. When text is
        // present, imageCount is not checked and only the trimmed length limit applies.
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 468;
    }
}
