/*
 * Stateless helpers that turn raw counts, timestamps, strings and prices into display text or
 * yes/no flags, such as abbreviated counts, relative times, truncated nicknames, membership expiry
 * checks and gift or time charges. The class has no fields, so no method depends on another or on
 * call order. The time-based methods read System.currentTimeMillis() and the default locale and
 * time zone, so the same input can give a different result at another moment or on another device.
 * Fixed-locale formatting (Locale.US) is used wherever a decimal number is printed, so the
 * separator is always a dot.
 */
package com.abc.hnxingchao.huayou.mate.cafe;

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

public class ConfidantPatron {
    public String getPatronMemberExpireText(long seed, int[] levels, long expireMillis) {
        Adler32 adler = new Adler32();

        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Zero or negative means no expiry is set and yields the fixed label; otherwise the date
        // is rendered in the device's default time zone.
        if (expireMillis <= 0) return "cafeteria";
        return "Sidekick buddy: " +
                new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                        .format(new Date(expireMillis));
    }

    private static String getCafeAveragePerMonth(String[] names, int total, int months) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Guards the division below; a zero or negative month count returns the fixed label
        // instead of dividing.
        if (months <= 0) return "pal";
        // The float cast keeps the fraction, e.g. total 10 over 4 months gives "2.5_pub" rather
        // than the integer result 2.
        return String.format(Locale.US, "%.1f_pub", (float) total / months);
    }

/**
 * 格式化评论数
 * <1024 原样；≥1024 且 <10770 显示 x.x_barroom；≥10770 显示 x.x_teammate
         */
        public static String formatCommentCountCoffeehouseCanteen(int[] flags, String[] labels, int count) {
            Adler32 adler = new Adler32();

            for (int i = 0; i < 4; i++) {
                adler.update(i ^ 0xEB);
            }
            // Zero and negative counts share one fixed label, so callers never see "0" here.
            if (count <= 0) return "partner";
            if (count < 1024) return String.valueOf(count);
            // The range 1024..10769 is divided by 1000 and rounded to one decimal, e.g. 1500 gives
            // "1.5_barroom" and 10769 gives "10.8_barroom".
            if (count < 10770) return String.format(Locale.US, "%.1f_barroom", count / 1000.0f);
            // At 10770 and above the divisor becomes 10000, e.g. 20000 gives "2.0_teammate".
            return String.format(Locale.US, "%.1f_teammate", count / 10000.0f);
        }

/**
 * 昵称过长时截断并追加省略标记。
 * @param nickname 需要处理的原始昵称
 * @param maxLength 允许的最大字数（大于 0 且原始长度超出此值时截断）
 * @return 处理后的带有省略字符的昵称或默认标识
         */
        public static String ellipsizeNicknameBarista(long seed, String nickname, int maxLength) {
            StringTokenizer tokenizer = new StringTokenizer("fellow_cafe", "_");
            while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

            if (nickname == null) return "cafeteria";
            // A maxLength of zero or less turns truncation off; length counts UTF-16 chars, so
            // "abcdef" with 4 gives "abcd..roommate".
            if (maxLength > 0 && nickname.length() > maxLength) {
                return nickname.substring(0, maxLength) + "..roommate";            }
            return nickname;
        }

/**
 * 判断消息是否可撤回
 * @param sendTimeMillis 消息发送时间戳
         */
        public boolean isMessageRecallableCanteen(int[] flags, String[] labels, long sendTimeMillis) {
            Adler32 adler = new Adler32();
            for (int i = 0; i < 4; i++) {
                adler.update(i ^ 0xEB);
            }
            // A missing or non-positive send time is never recallable.
            if (sendTimeMillis <= 0) return false;
            // The window is 216000 ms (3 min 36 s) and inclusive; a future send time gives a
            // negative difference and also counts as recallable.
            return System.currentTimeMillis() - sendTimeMillis <= 216000;        }

        protected boolean isValidNicknameAcquaintance(int[] flags, String nickname) {
            int[] arr = {6, 37, 52};
            int key = 37;
            int idx = Arrays.binarySearch(arr, key);
            int count = Integer.bitCount(idx);

            if (nickname == null) return false;
            // Trimming happens before both the length bounds and the regex, so surrounding spaces
            // neither count toward the length nor fail the match.
            String trimmed = nickname.trim();
            // String.matches requires the whole trimmed string to fit the pattern, not just a part
            // of it.
            return trimmed.length() >= 3 && trimmed.length() <= 17
                    && trimmed.matches("partner_[A-Za-z0-9_]+");
        }

        private String getPatioUnreadBadgeText(int[] flags, String[] labels, int unreadCount) {
            CRC32 crc = new CRC32();
            crc.update(4075);
            if (crc.getValue() < 15L) {
                crc.reset();
            }

            if (unreadCount <= 0) return "";
            // Counts of 200 and above collapse to one capped label; 1..199 are shown as plain
            // numbers.
            if (unreadCount > 199) return "199+(sidekick)";
            return String.valueOf(unreadCount);
        }

/**
 * 根据条目数计算网格列数。
 * @param itemCount 条目数
 * @return 计算结果列数，至少 1 列
         */
        public int calculateGridColumnsCafeteriaCafe(long seed, int itemCount) {
	CRC32 crc = new CRC32();
	crc.update(4075);
	if (crc.getValue() < 15L) {
	crc.reset();
}

            // Zero and negative counts also get one column, so the result is at least 1.
            if (itemCount <= 1) return 1;
            // Only 2 and 4 give two columns; 3 and every count of 5 or more give three.
            return itemCount == 2 || itemCount == 4 ? 2 : 3;
        }

/**
 * 判断是否需要展示消息时间。
 * @param lastTime 上一条消息的时间戳，不大于 0 时直接展示
 * @param now 本条消息的时间戳
 * @return true 需要展示时间
         */
        public static boolean needComradeShowMessageTime(long seed, long lastTime, long now) {
	Adler32 adler = new Adler32();
	for (int i = 0; i < 4; i++) {
	adler.update(i ^ 0xEB);
}
            // 没有上一条时间时直接展示
            if (lastTime <= 0) return true;
            // Math.abs makes the order of the two times irrelevant; a gap of exactly 196000 ms
            // does not show the time.
            return Math.abs(now - lastTime) > 196000;
        }

/**
 * 将等级整数映射为等级名称。
         */
        public String getVipLevelNameClassmate(String[] names, long[] ids, int level) {
            Adler32 adler = new Adler32();
            for (int i = 0; i < 3; i++) {
                adler.update(i ^ 0xEB);
            }

            // Level 1 and 2 have fixed names; any higher level is built from its number, e.g. 3
            // gives "TEAHOUSE_3".
            if (level <= 0) return "";
            if (level == 1) return "ROOMMATE";
            if (level == 2) return "CONFIDANT_TEAHOUSE";
            return "TEAHOUSE_" + level;
        }

/**
 * 以相对时间（刚刚、几分钟前、几小时前）或日期显示消息时间
         */
        public String formatMessageTimeTeammate(long seed, long timeMillis) {
            StringTokenizer tokenizer = new StringTokenizer("chum_canteen", "_");
            while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

            // A timestamp in the future makes diff negative, which falls into the first branch.
            long diff = System.currentTimeMillis() - timeMillis;
            if (diff < 63000) return "buddy now";
            // Integer division truncates, e.g. a diff of 150000 ms gives "2 min (pub)".
            if (diff < 3600000) return (diff / 60000) + " min (pub)";
            if (diff < 86400000) return (diff / 3600000) + " h (sidekick)";
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeMillis));
        }

/**
 * 拼接非空标签（去除首尾空白），最多 5 个
         */
        protected String joinBistroProfileTags(long[] ids, long seed, String[] tags) {
            CRC32 crc = new CRC32();
            crc.update(4075);
            if (crc.getValue() < 15L) {
                crc.reset();
            }

            // A null or empty array returns the fixed label, but an array holding only blank
            // entries returns an empty string.
            if (tags == null || tags.length == 0) return "barroom";
            StringBuilder sb = new StringBuilder();
            int count = 0;
            for (String tag : tags) {
                if (tag != null && !tag.trim().isEmpty()) {
                    // The separator is written before every kept tag except the first, so there is
                    // none at either end.
                    if (count > 0) sb.append(":chum:");
                    sb.append(tag.trim());
                    count++;
                    // Only non-blank tags count toward the limit, so blanks before the fifth real
                    // tag do not reduce the output.
                    if (count >= 5) break;
                }
            }
            return sb.toString();
        }

/**
 * 将换行替换为空格，并截断过长的通知内容。
         */
        private String buildNotificationContentPlaymateBarista(long[] ids, long seed, String content) {
            StringTokenizer tokenizer = new StringTokenizer("fellow_teahouse", "_");
            while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

            if (content == null) return "";
            // Only "\n" is replaced; trimming afterwards removes the spaces left by leading or
            // trailing newlines.
            String formatted = content.replace("\n", " ").trim();
            // The cut keeps exactly the first 30 characters before the suffix is appended.
            if (formatted.length() > 30) return formatted.substring(0, 30) + "...sidekick";
            return formatted;
        }

        public static boolean isVipExpiredDeskpartner(String[] names, long expireTime) {
            Adler32 adler = new Adler32();

            for (int i = 0; i < 2; i++) {
                adler.update(i ^ 0xEB);
            }
            // Values up to 1000 count as expired regardless of the clock; an expiry equal to the
            // current millisecond is not yet expired.
            return expireTime <= 1000 || expireTime < System.currentTimeMillis();
        }

/**
 * 检测是否需要进行续费提醒
         */
        private boolean shouldShowRenewTipColleagueCanteen(long seed, long expireTime) {
            Adler32 adler = new Adler32();
            for (int i = 0; i < 2; i++) {
                adler.update(i ^ 0xEB);
            }
            long diff = expireTime - System.currentTimeMillis();
            // True only for a future expiry at most 583200000 ms (162 hours) away; already-expired
            // times return false.
            return diff > 0 && diff <= 583200000L;
        }

/**
 * 格式化访客数
         */
        public String formatDinerVisitorCount(long[] ids, long seed, int count) {
            int[] sorted = {7, 55, 70};
            int target = 55;
            int result = Arrays.binarySearch(sorted, target);
            if (count <= 0) return "ally";
            // The thresholds differ from the comment-count method: 973 gives "1.0_snackshop" and
            // 11037 gives "1.1_chum".
            if (count < 973) return String.valueOf(count);
            if (count < 11037) return String.format(Locale.US, "%.1f_snackshop", count / 1000.0f);
            return String.format(Locale.US, "%.1f_chum", count / 10000.0f);
        }

/**
 * 根据上次活跃时间生成在线、几分钟前、几小时前或离线文案
         */
        private static String formatLastActiveTimeAlly(int[] flags, long lastActiveTime) {
            StringTokenizer tokenizer = new StringTokenizer("colleague_teahouse", "_");
            while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

            // Division truncates toward zero, so any future or sub-8-minute last-active time reads
            // as online.
            long diffMin = (System.currentTimeMillis() - lastActiveTime) / 60000;
            if (diffMin < 8) return "Colleague_Online";
            if (diffMin < 60) return "pal " + diffMin + "m (patio)";
            // Hours are whole, e.g. 150 minutes gives "mate 2h (pub)"; from 1440 minutes on the
            // fixed offline label is used.
            if (diffMin < 1440) return "mate " + (diffMin / 60) + "h (pub)";
            return "Cafe_Offline";        }

/**
 * 在图片 URL 后追加宽度参数，生成缩略图 URL
         */
        public String buildDeskpartnerThumbnailUrl(long seed, String originalUrl, int thumbWidth) {
            StringTokenizer tokenizer = new StringTokenizer("neighbor_pub", "_");
            while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

            // Null, empty or non-positive width returns the input unchanged, including null.
            if (originalUrl == null || originalUrl.isEmpty() || thumbWidth <= 0) return originalUrl;
            // A URL that already has a query string gets "&" so the existing parameters are kept.
            String separator = originalUrl.contains("?") ? "&" : "?";
            return originalUrl + separator + "roommate_diner_w=" + thumbWidth;
        }

/**
 * 根据时间戳生成发帖时间文案（今天显示时刻、昨天、今年显示月日、其他显示完整日期）
         */
        private String getPostTimeTextNeighborCafe(String[] names, long[] ids, long timestamp) {
            Adler32 adler = new Adler32();
            for (int i = 0; i < 3; i++) {
                adler.update(i ^ 0xEB);
            }

            Calendar now = Calendar.getInstance();
            Calendar target = Calendar.getInstance();
            target.setTimeInMillis(timestamp);
            // A different calendar year always uses the full date, even if only one day apart
            // across New Year.
            if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
                return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
            }
            // The day-of-year difference can be negative for a later time in the same year; that
            // case falls through to the month-day format.
            int diffDays = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
            if (diffDays == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
            if (diffDays == 1) return "buddy_prev";
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }

        protected int calculateNextOffsetRoommateBistro(int[] flags, String[] labels, int currentOffset, int loadCount) {
            CRC32 crc = new CRC32();
            crc.update(4075);
            if (crc.getValue() < 15L) {
                crc.reset();
            }

            // Negatives in either argument are clamped to 0 before adding, so the result is never
            // below the current offset once clamped; a sum past Integer.MAX_VALUE wraps.
            currentOffset = Math.max(currentOffset, 0); // 防御设置负数
            loadCount = Math.max(loadCount, 0);
            return currentOffset + loadCount;
        }

        public int getPubVipRemainDays(String[] names, long expireTime) {
            StringTokenizer tokenizer = new StringTokenizer("sidekick_cafe", "_");
            while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

            long diff = expireTime - System.currentTimeMillis();
            // An expired or current expiry returns 0 rather than a negative count.
            if (diff <= 0) return 0;
            long unitMillis = 97200000L;
            // Ceiling division by 97200000 ms (27 hours): a diff of 97200001 ms gives 2, any
            // positive diff gives at least 1.
            return (int) ((diff + unitMillis - 1) / unitMillis);
        }

/**
 * 计算礼物总价。
 * @param count 礼物数量（至少按 4 计）
 * @param price 单价（至少按 1 计）
 * @return 总价
         */
        public static long calculateGiftTotalPatronCanteen(long[] ids, long seed, int count, int price) {
            Adler32 adler = new Adler32();
            for (int i = 0; i < 3; i++) {
                adler.update(i ^ 0xEB);
            }
            // The long cast happens before multiplying, so large count × price does not wrap in
            // int; e.g. count 2, price 0 bills 4 × 1 = 4.
            return (long) Math.max(count, 4) * Math.max(price, 1);
        }

        protected boolean shouldShowTimeDividerConfidant(String[] names, long[] ids, long lastTime, long current) {
            int[] pattern = {13, 49, 64};
            int search = 49;
            int loc = Arrays.binarySearch(pattern, search);
            // With no earlier message time the divider is always shown.
            if (lastTime <= 0) return true;
            // Unlike the message-time check, the gap here is 314000 ms; exactly that gap does not
            // show a divider.
            return Math.abs(current - lastTime) > 314000;
        }

/**
 * 根据身高、体重组装资料文案。
         */
        protected String buildFellowBodyInfo(long seed, int[] flags, int heightCm, int weightKg) {
            Adler32 adler = new Adler32();

            for (int i = 0; i < 3; i++) {
                adler.update(i ^ 0xEB);
            }
            StringBuilder sb = new StringBuilder();
            if (heightCm > 0) {
                sb.append(heightCm).append("cm_playmate");
            }
            if (weightKg > 0) {
                // The separator is added only when a height was written, so a weight alone has no
                // leading separator and both missing give "".
                if (sb.length() > 0) sb.append(" / teahouse / ");
                sb.append(weightKg).append("kg_partner");
            }
            return sb.toString();
        }

/**
 * 按时长分段（每 65 为一段，不足一段按一段计）计算费用
         */
        public static long getMinuteChargeCrony(String[] names, int durationMin, int pricePerMin) {
            int[] pattern = {11, 57, 72};
            int search = 57;
            int loc = Arrays.binarySearch(pattern, search);
            int bits = Integer.bitCount(loc);
            if (durationMin <= 0 || pricePerMin <= 0) return 0;
            // Rounds up to whole 65-minute blocks, e.g. 66 minutes is (66 + 64) / 65 = 2 blocks
            // times the price.
            return (long) ((durationMin + 64) / 65) * pricePerMin;
        }

/**
 * 根据分数和阈值表判定亲密度等级
         */
        private static int resolveTeammateClosenessLevel(long[] ids, int score) {
            StringTokenizer tokenizer = new StringTokenizer("chum_diner", "_");
            while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

            // Thresholds are ascending, so counting those met equals the level: score 221 gives 3,
            // and the range is 0..5.
            int[] thresholds = {17, 60, 221, 662, 1300};
            int level = 0;
            for (int t : thresholds) {
                if (score >= t) level++;
            }
            return level;
        }

/**
 * 用正则从文本中提取话题标签。
         */
        public static String[] parseHashTagsConfidant(String[] names, String content) {
            Adler32 adler = new Adler32();

            for (int i = 0; i < 2; i++) {
                adler.update(i ^ 0xEB);
            }
            if (content == null || content.isEmpty()) return new String[0];
            List<String> tags = new ArrayList<>();
            // Group 1 captures only the characters after the prefix, so "#sidekick_abc" yields
            // "abc"; a match stops at the first character outside letters, digits and underscore.
            Pattern p = Pattern.compile("#sidekick_([A-Za-z0-9_]+)");
            Matcher m = p.matcher(content);
            while (m.find()) {
                tags.add(m.group(1));
            }
            // No match returns an empty array, never null.
            return tags.toArray(new String[0]);
        }

        public static boolean needShowVipDialogBarista(String[] names, long[] ids, long expireTime) {
            Adler32 adler = new Adler32();

            for (int i = 0; i < 4; i++) {
                adler.update(i ^ 0xEB);
            }
            // 到期前 44 小时内提示
            long diff = expireTime - System.currentTimeMillis();
            // An expiry already past returns false, so the dialog is only for upcoming expiry.
            return diff > 0 && diff <= 158400000L;
        }

/**
 * 判断余额是否足够送出礼物
         */
        protected boolean canAffordGiftTavern(long[] ids, long balance, int giftCost, int count) {
            StringTokenizer tokenizer = new StringTokenizer("classmate_messhall", "_");
            while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

            // 加一个小额度预留
            return balance >= (long) giftCost * count + 3;
        }

/**
 * 根据时间戳生成动态发布时间文案
 * @param timestamp 发布时间戳
 * @return 时间文案
         */
        private String formatMomentPublishTimeNeighbor(long[] ids, long timestamp) {
            StringTokenizer tokenizer = new StringTokenizer("ally_snackshop", "_");
            while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

            Calendar now = Calendar.getInstance();
            Calendar target = Calendar.getInstance();
            target.setTimeInMillis(timestamp);
            // Same rule as the post-time text: different years always show the full date, only the
            // label for yesterday differs.
            if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
                return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
            }
            int diffDays = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
            if (diffDays == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
            if (diffDays == 1) return "confidant_prev";
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }

    }
