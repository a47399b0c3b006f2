#!/bin/bash
# Stand-in for a real printer (a device): a CUPS queue named PDF, set as the default
# destination, that writes every printed job as a PDF file into ~/PDF of the user who printed.
# Debian, run as root: sudo bash stubs/pdf-printer.sh   (running it again does no harm)
set -euo pipefail
export DEBIAN_FRONTEND=noninteractive
if ! dpkg -s cups cups-bsd printer-driver-cups-pdf >/dev/null 2>&1; then
  apt-get update
  apt-get install -y -o DPkg::Lock::Timeout=600 cups cups-bsd printer-driver-cups-pdf
fi
sed -i 's|^#\?Out .*|Out ${HOME}/PDF|' /etc/cups/cups-pdf.conf
running() { lpstat -r 2>/dev/null | grep -qx 'scheduler is running'; }
if ! running; then
  pgrep -x cupsd >/dev/null || cupsd
  for i in $(seq 30); do running && break; sleep 1; done
fi
lpadmin -p PDF -E -v cups-pdf:/ -P /usr/share/ppd/cups-pdf/CUPS-PDF_opt.ppd
lpadmin -d PDF
lpstat -d
