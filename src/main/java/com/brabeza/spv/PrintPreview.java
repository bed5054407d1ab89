/*
 * Paints one ResultPrinter page into a panel at 80% size. The panel draws a white sheet the size
 * of the current PageFormat and then lets the printer draw pageIndex onto it, so reload must set
 * format before any paint. Previous and Next go through turn, which checks the printer's page
 * count and redraws through rebuild.
 */
package com.brabeza.spv;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Shows the printout one page at a time, with previous and next.
 */
class PrintPreview extends JFrame {
    private static final double VIEW_SCALE = 0.8;

    private final ResultPrinter printer;
    private PageFormat format;
    private int pageIndex = 0;
    private final JLabel pageLabel = new JLabel();
    private final JPanel page = new JPanel() {
        @Override
        protected void paintComponent(Graphics graphics) {
            super.paintComponent(graphics);
            // Works on a copy so the translate and scale below do not carry over into Swing's
            // later painting; the copy is disposed at the end.
            Graphics2D g = (Graphics2D) graphics.create();
            // The 10-pixel offset pairs with the +20 in reload, leaving a 10-pixel gray border on
            // each side.
            g.translate(10, 10);
            g.scale(VIEW_SCALE, VIEW_SCALE);
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, (int) format.getWidth(), (int) format.getHeight());
            // Past the last page, print returns NO_SUCH_PAGE without drawing, so only the white
            // sheet shows.
            printer.print(g, format, pageIndex);
            g.dispose();
        }
    };

    PrintPreview(ResultPrinter printer) {
        super("Print Preview");
        this.printer = printer;
        JButton previous = new JButton("Previous");
        previous.addActionListener(e -> turn(-1));
        JButton next = new JButton("Next");
        next.addActionListener(e -> turn(1));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(previous);
        buttons.add(next);
        buttons.add(pageLabel);
        page.setBackground(Color.GRAY);
        getContentPane().add(buttons, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(page), BorderLayout.CENTER);
        setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
        reload();
    }

    /**
     * Moves only when the target stays within 0 to pageCount-1, recounted on each press; e.g. on
     * index 2 of 3 pages, Next asks for 3 and nothing changes.
     */
    private void turn(int step) {
        int index = pageIndex + step;
        if (index >= 0 && index < printer.getPageCount()) {
            setPageIndex(index);
            rebuild();
        }
    }

    void setPageIndex(int index) {
        pageIndex = index;
    }

    int getPageIndex() {
        return pageIndex;
    }

    /** Takes the page format from the settings again. */
    void reload() {
        format = ResultPrinter.pageFormat();
        // E.g. a 612 by 792 point portrait page gives 489+20 = 509 by 633+20 = 653 pixels.
        page.setPreferredSize(new Dimension((int) (format.getWidth() * VIEW_SCALE) + 20,
                (int) (format.getHeight() * VIEW_SCALE) + 20));
        pack();
    }

    /** Draws the current page again. */
    void rebuild() {
        pageLabel.setText("Page " + (pageIndex + 1) + " of " + printer.getPageCount());
        page.revalidate();
        page.repaint();
    }
}
